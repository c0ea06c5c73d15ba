/*
 * Retrofit client interface: one GET whose parsed AnalyzeMediaLeadIdeaResponse arrives through an
 * RxJava Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.AnalyzeMediaLeadIdeaResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取专家观点
 */
public interface AnalysisMediaLeadIdeaService {
    /**
     * The relative path resolves against the Retrofit base URL, and each argument becomes a query
     * parameter of the same name.
     */
    @GET("expert/expert/app")
    Observable<AnalyzeMediaLeadIdeaResponse> getAnalysisMediaLeadIdea(@Query("userId") int userId
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
