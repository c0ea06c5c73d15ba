/*
 * Retrofit client interface: one GET returning the parsed WeekTendencyResponse as an RxJava
 * Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.WeekTendencyResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：正负面舆情按周统计数据
 */
public interface WeekTendencyService {
    /**
     * The path is relative, so it resolves against the Retrofit base URL.
     */
    @GET("situation/weekTendency")
    Observable<WeekTendencyResponse> getWeekTendencyData(@Query("userId") int userId
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
