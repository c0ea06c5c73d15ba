/*
 * Retrofit client interface: one GET returning the parsed MoreEventDatasResponse as an RxJava
 * Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.MoreEventDatasResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取图谱点中的数据
 */
public interface MoreEventDatasService {
    /**
     * eventId and labelName are strings, so a null value leaves that parameter out rather than
     * sending it empty.
     */
    @GET("studentInfo/event/datas")
    Observable<MoreEventDatasResponse> getMoreEventDatas(@Query("eventId") String eventId, @Query("labelName") String labelName
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
