/*
 * Retrofit client interface with one GET that yields the parsed AnalysisMediaNetnameResponse
 * through an RxJava Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.AnalysisMediaNetnameResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取网友观点
 */
public interface AnalysisMediaNetnameService {
    /**
     * Each argument goes into the URL as a same-named query parameter; nothing is sent in a body.
     */
    @GET("Netizens/netizensTopic/app")
    Observable<AnalysisMediaNetnameResponse> getAnalysisMediaNetname(@Query("userId") int userId
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
