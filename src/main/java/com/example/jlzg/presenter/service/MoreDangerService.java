/*
 * Retrofit client interface: one GET returning the parsed MoreDangerResponse as an RxJava
 * Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.MoreDangerResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取风险区分数据
 */
public interface MoreDangerService {
    /**
     * Null strings are dropped from the query; userId always appears.
     */
    @GET("character/thing/app")
    Observable<MoreDangerResponse> getMoreDanger(@Query("userId") int userId
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
