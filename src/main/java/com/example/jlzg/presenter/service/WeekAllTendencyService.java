/*
 * Retrofit client interface: one GET returning the parsed WeekAllTendencyResponse as an RxJava
 * Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.WeekAllTendencyResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：全部舆情按周统计数据
 */
public interface WeekAllTendencyService {
    /**
     * Same parameters as WeekTendencyService; only the path and response type differ.
     */
    @GET("situation/weekAllTendency")
    Observable<WeekAllTendencyResponse> getWeekAllTendencyData(@Query("userId") int userId
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
