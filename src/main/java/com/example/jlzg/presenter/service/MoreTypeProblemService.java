/*
 * Retrofit client interface: one GET returning the parsed MoreTypeProblemResponse as an RxJava
 * Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.MoreTypeProblemResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：按照问题类型地区分布
 */
public interface MoreTypeProblemService {
    /**
     * Both parameters are query strings; nothing is sent in a body.
     */
    @GET("statistics/theme/position/distribution")
    Observable<MoreTypeProblemResponse> getMoreTypeProblem(@Query("auth") String auth, @Query("requestSource") String requestSource);
}
