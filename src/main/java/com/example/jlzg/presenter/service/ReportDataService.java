/*
 * Retrofit client interface: one paged GET, narrowed by type and dateTime, returning the parsed
 * ReportDataResponse as an RxJava Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.ReportDataResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取舆情报告数据
 */
public interface ReportDataService {
    /**
     * dateTime is passed through as a string; a null type or dateTime is omitted, while pageNum,
     * pageSize and userId always appear.
     */
    @GET("dayReport/daily/app")
    Observable<ReportDataResponse> getReportData(@Query("type") String type, @Query("pageNum") int pageNum
            , @Query("pageSize") int pageSize, @Query("dateTime") String dateTime, @Query("userId") int userId
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
