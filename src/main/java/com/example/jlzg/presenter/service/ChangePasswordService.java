package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.ChangePasswordResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：修改密码
 */
public interface ChangePasswordService {
    @GET("accounts/update/pwd")
    Observable<ChangePasswordResponse> setChangePassword(@Query("username") String username
            , @Query("original") String original, @Query("password") String password
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
