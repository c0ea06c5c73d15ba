/*
 * Retrofit client interface: one GET returning the parsed MediaReleaseResponse as an RxJava
 * Observable.
 */
package com.example.jlzg.presenter.service;

import com.example.jlzg.modle.response.MediaReleaseResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe：获取媒体发表数据
 */
public interface MediaReleaseService {
    /**
     * The path has no leading slash, so it is appended to the base URL's path.
     */
    @GET("media/app/media/list")
    Observable<MediaReleaseResponse> getMediaReleaseData(@Query("userId") int userId
            , @Query("auth") String auth, @Query("requestSource") String requestSource);
}
