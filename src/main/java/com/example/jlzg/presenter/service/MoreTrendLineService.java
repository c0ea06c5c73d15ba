/*
 * Retrofit client interface: one GET returning the parsed MoreTrendLineResponse as an RxJava
 * Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.MoreTrendLineResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取一周热点统计数据
 */
public interface MoreTrendLineService {
    /**
     * Each subscription to the returned Observable issues a fresh request.
     */
    @GET("themeTrends/TrendAnalysis/appIncrement")
    Observable<MoreTrendLineResponse> getMoreTrendLine(@Query("auth") String auth, @Query("requestSource") String requestSource);
}
