/*
 * Retrofit client interface: one form-encoded POST returning the parsed LoginResponse as an RxJava
 * Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.LoginResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：登录校验
 */
public interface LoginService {
    /**
     * Only password goes in the form body; account, auth, appKey and requestSource go in the query
     * string.
     */
    @FormUrlEncoded
    @POST("accounts/login")
    Observable<LoginResponse> getLogin(@Query("account") String account, @Field("password") String password, @Query("auth") String auth
            , @Query("appKey") String appKey, @Query("requestSource") String requestSource);
}
