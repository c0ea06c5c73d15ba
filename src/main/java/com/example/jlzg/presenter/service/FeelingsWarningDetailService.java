/*
 * Retrofit client interface: one GET returning the parsed FeelingsWarningDetailResponse for a
 * single dataId as an RxJava Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.FeelingsWarningDetailResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取舆情预警详情,全部数据
 */
public interface FeelingsWarningDetailService {
    /**
     * dataId and userId are ints, so both always appear in the URL; null strings are omitted.
     */
    @GET("prompt/warning/findOneApp")
    Observable<FeelingsWarningDetailResponse> getFeelingsWarningDetail(@Query("dataId") int dataId,
                                                                       @Query("userId") int userId, @Query("auth") String auth, @Query("requestSource") String requestSource);
}
