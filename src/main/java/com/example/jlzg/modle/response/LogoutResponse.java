package com.example.jlzg.modle.response;

/**
 * Body of accounts/logout: a status and a message.
 */
public class LogoutResponse {

    public int status;
    public String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LogoutResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
