package com.example.jlzg.modle.response;

/**
 * Body of accounts/logout: a status and a message; the heartbeat and the password change answer the same.
 */
public class LogoutResponse {

    public int status;
    public String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
