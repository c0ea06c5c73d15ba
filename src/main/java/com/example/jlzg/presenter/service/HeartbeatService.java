/*
 * Retrofit client interface with one GET carrying only auth and requestSource and returning
 * HeartbeatResponse as an Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.HeartbeatResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：心跳接口
 */
public interface HeartbeatService {
    /**
     * Each subscription sends one new request.
     */
    @GET("accounts/check/heartbeat")
    Observable<HeartbeatResponse> getHeartbeat(@Query("auth") String auth, @Query("requestSource") String requestSource);
}
