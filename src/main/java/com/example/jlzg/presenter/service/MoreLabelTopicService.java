/*
 * Retrofit client interface: one GET returning the parsed MoreLabelTopicResponse as an RxJava
 * Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.MoreLabelTopicResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取话题
 */
public interface MoreLabelTopicService {
    /**
     * Retrofit percent-encodes labelName and eventId, including non-ASCII text, before the request
     * is sent.
     */
    @GET("activeAnalysis/label/topic")
    Observable<MoreLabelTopicResponse> getMoreLabelTopic(@Query("eventId") String eventId, @Query("labelName") String labelName
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
