/*
 * Retrofit client interface: one GET returning the parsed MoreEventEventsResponse as an RxJava
 * Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.MoreEventEventsResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取更多关键图谱数据
 */
public interface MoreEventEventsService {
    /**
     * Takes labelName without the eventId that MoreEventDatasService and MoreEventOneService also
     * send.
     */
    @GET("studentInfo/all/events")
    Observable<MoreEventEventsResponse> getMoreEventEvents(@Query("labelName") String labelName
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
