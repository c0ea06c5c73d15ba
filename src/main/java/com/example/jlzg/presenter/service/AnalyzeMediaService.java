/*
 * Retrofit client interface: one GET that returns the parsed AnalyzeMediaResponse for a startTime
 * and endTime as an RxJava Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.AnalyzeMediaResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取媒体散点图
 */
public interface AnalyzeMediaService {
    /**
     * startTime and endTime are sent as the given strings; Retrofit does not check their format or
     * order.
     */
    @GET("thScatter/mediaAnalysis/app")
    Observable<AnalyzeMediaResponse> getAnalyzeMedia(@Query("userId") int userId
            , @Query("auth") String auth, @Query("startTime") String startTime
            , @Query("endTime") String endTime, @Query("requestSource") String requestSource);
}
