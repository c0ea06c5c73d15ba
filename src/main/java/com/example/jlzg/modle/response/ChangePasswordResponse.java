package com.example.jlzg.modle.response;

/**
 * Body of accounts/update/pwd: a status and a message.
 */
public class ChangePasswordResponse {

    public int status;
    public String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ChangePasswordResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
