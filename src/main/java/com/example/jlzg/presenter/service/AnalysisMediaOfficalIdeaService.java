/*
 * Retrofit client interface with one GET that yields the parsed AnalysisMediaOfficalIdeaResponse
 * through an RxJava Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.AnalysisMediaOfficalIdeaResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取官方观点
 */
public interface AnalysisMediaOfficalIdeaService {
    /**
     * With Retrofit's RxJava adapter, the request is sent only when the returned Observable is
     * subscribed.
     */
    @GET("officalOpinion/officalOpinion/app")
    Observable<AnalysisMediaOfficalIdeaResponse> getAnalysisMediaOfficalIdea(@Query("userId") int userId
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
