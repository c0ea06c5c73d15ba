/*
 * Retrofit client interface with one GET that returns LogoutResponse as an Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.LogoutResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：退出登录
 */
public interface LogoutService {
    /**
     * Nothing but auth and requestSource is sent.
     */
    @GET("accounts/logout")
    Observable<LogoutResponse> getLogout(@Query("auth") String auth, @Query("requestSource") String requestSource);
}
