/*
 * Retrofit client interface: one GET whose parsed AnalyzeMediaIdeaResponse arrives through an
 * RxJava Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.AnalyzeMediaIdeaResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取媒体观点
 */
public interface AnalysisMediaIdeaService {
    /**
     * A null auth or requestSource is left out of the URL, while the int userId is always sent.
     */
    @GET("activeMediaAnalysis/webSource/app")
    Observable<AnalyzeMediaIdeaResponse> getAnalysisMediaIdea(@Query("userId") int userId
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
