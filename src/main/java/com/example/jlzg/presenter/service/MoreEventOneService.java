/*
 * Retrofit client interface: one GET returning the parsed MoreEventOneResponse as an RxJava
 * Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.MoreEventOneResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取当前图谱里eventId的数据概括
 */
public interface MoreEventOneService {
    /**
     * Takes the same four parameters as MoreEventDatasService but calls a different path.
     */
    @GET("studentInfo/one/event")
    Observable<MoreEventOneResponse> getMoreEventOne(@Query("eventId") String eventId, @Query("labelName") String labelName
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
