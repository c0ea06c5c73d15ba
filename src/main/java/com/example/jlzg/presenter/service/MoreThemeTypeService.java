/*
 * Retrofit client interface: one GET returning the parsed MoreThemeTypeResponse as an RxJava
 * Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.MoreThemeTypeResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：根据网源获取专题类型分布
 */
public interface MoreThemeTypeService {
    /**
     * Takes only auth and requestSource; a null value for either is omitted.
     */
    @GET("thScatter/theme/type/distribution")
    Observable<MoreThemeTypeResponse> getMoreThemeType(@Query("auth") String auth
            , @Query("requestSource") String requestSource);
}
