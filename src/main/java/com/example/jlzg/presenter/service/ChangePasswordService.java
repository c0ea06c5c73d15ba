/*
 * Retrofit client interface: one form-encoded POST returning the parsed ChangePasswordResponse as
 * an Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.ChangePasswordResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：修改密码
 */
public interface ChangePasswordService {
    /**
     * original and password travel in the form body, while username, auth and requestSource stay
     * in the query string.
     */
    @FormUrlEncoded
    @POST("accounts/update/pwd")
    Observable<ChangePasswordResponse> setChangePassword(@Query("username") String username
            , @Field("original") String original, @Field("password") String password
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
