package com.example.jlzg.modle.response;

/**
 * Body of accounts/check/heartbeat: a status and a message.
 */
public class HeartbeatResponse {

    public int status;
    public String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "HeartbeatResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
