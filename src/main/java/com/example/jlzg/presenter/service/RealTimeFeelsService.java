/*
 * Retrofit client interface: one paged, filtered GET returning the parsed RealTimeFeelsResponse as
 * an RxJava Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.RealTimeFeelsResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取实时舆情列表数据
 */
public interface RealTimeFeelsService {
    /**
     * The three ints are always sent; each null string filter such as webType or seniorKey is
     * dropped, so passing null leaves that filter off the request.
     */
    @GET("search/monitor/list")
    Observable<RealTimeFeelsResponse> getRealTimeFeelsData(@Query("userId") int userId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize
            , @Query("auth") String auth, @Query("webType") String webType, @Query("appraise") String appraise, @Query("publishDate") String publishDate, @Query("seniorKey") String seniorKey
            , @Query("requestSource") String requestSource);
}
