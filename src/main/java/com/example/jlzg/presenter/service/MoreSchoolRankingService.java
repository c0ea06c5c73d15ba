/*
 * Retrofit client interface: one GET returning the parsed MoreSchoolRankingResponse as an RxJava
 * Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.MoreSchoolRankingResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取学校排名数据
 */
public interface MoreSchoolRankingService {
    /**
     * No userId is sent; only auth and requestSource go in the query.
     */
    @GET("statistics/school/appRanking")
    Observable<MoreSchoolRankingResponse> getMoreSchoolRanking(@Query("auth") String auth, @Query("requestSource") String requestSource);
}
