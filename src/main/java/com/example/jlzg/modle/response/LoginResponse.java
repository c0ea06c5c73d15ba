/*
 * Maps the login body onto public fields with getters. The status, message and auth fields decide
 * success, and the other fields describe the account. init_perms is kept as a list of
 * PermissionEntity objects, each holding one value string.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.PermissionEntity;

import java.util.List;

/**
 * Body of accounts/login. status 1 with an auth token is a success; init_perms lists the
 * features the account may use.
 */
public class LoginResponse {

    public int status;
    public String message;
    public String auth;
    /**
     * A numeric id, unlike the text account name.
     */
    public int user_id;
    public String account;
    public String registerTime;
    public String endTime;
    public List<PermissionEntity> init_perms;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAuth() {
        return auth;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getAccount() {
        return account;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * The field keeps the underscore spelling of the body key, while this getter uses camel case.
     */
    public List<PermissionEntity> getInitPerms() {
        return init_perms;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", auth='" + auth + '\'' +
                ", user_id=" + user_id +
                ", account='" + account + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", init_perms=" + init_perms +
                '}';
    }
}
