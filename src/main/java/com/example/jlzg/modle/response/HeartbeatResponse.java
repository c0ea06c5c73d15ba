package com.example.jlzg.modle.response;

/**
 * Body of accounts/check/heartbeat: a status and a message.
 */
public class HeartbeatResponse extends LogoutResponse {
}
