/*
 * Retrofit GET to dayReport/down/check/version with appVersion, appType and requestSource as query
 * parameters, returned as an RxJava Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.SysVerInfoResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：版本信息
 */
public interface SysVerInfoService {
    @GET("dayReport/down/check/version")
    Observable<SysVerInfoResponse> getSysVerInfo(@Query("appVersion") String appVersion
            , @Query("appType") String appType, @Query("requestSource") String requestSource);
}
