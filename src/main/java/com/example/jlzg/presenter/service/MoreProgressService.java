/*
 * Retrofit client interface: one GET returning the parsed MoreProgressResponse as an RxJava
 * Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.MoreProgressResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取事态进程
 */
public interface MoreProgressService {
    /**
     * With the RxJava adapter, failures such as a non-2xx HTTP status reach the subscriber's
     * onError.
     */
    @GET("studentInfo/thing/progress")
    Observable<MoreProgressResponse> getMoreProgress(@Query("userId") int userId
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
