/*
 * Retrofit client interface: one paged GET returning the parsed FeelingsWarningListResponse as an
 * RxJava Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.FeelingsWarningListResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取舆情预警列表
 */
public interface FeelingsWarningService {
    /**
     * pageNum and pageSize are sent unchecked: pageNum 2 with pageSize 10 just adds
     * pageNum=2&pageSize=10 to the query, and a null type is left out.
     */
    @GET("prompt/warning/app")
    Observable<FeelingsWarningListResponse> getFeelingsWarningList(@Query("type") String type,
                                                                   @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                   @Query("userId") int userId, @Query("auth") String auth, @Query("requestSource") String requestSource);
}
