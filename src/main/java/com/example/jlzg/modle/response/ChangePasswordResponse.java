package com.example.jlzg.modle.response;

/**
 * Body of accounts/update/pwd: a status and a message.
 */
public class ChangePasswordResponse extends LogoutResponse {
}
