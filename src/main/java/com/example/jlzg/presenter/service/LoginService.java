package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.LoginResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：登录校验
 */
public interface LoginService {
    @GET("accounts/login")
    Observable<LoginResponse> getLogin(@Query("account") String account, @Query("password") String password, @Query("auth") String auth
            , @Query("appKey") String appKey, @Query("requestSource") String requestSource);
}
