/*
 * Creates Retrofit service interfaces from a shared static Retrofit builder that uses Gson
 * conversion and the HttpConstants domain as its base URL.
 */
package com.example.jlzg.presenter;

import com.example.jlzg.constant.HttpConstants;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 访问URL管理
 */

public class ServiceGenerator {

    /**
     * Read once when the class loads, so a later change to the domain does not reach services
     * created here.
     */
    public static final String API_BASE_URL = HttpConstants.getDomain();

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create());

    public static <S> S createService(Class<S> serviceClass) {
        // Each call builds a new OkHttpClient from the shared builder. Unlike createApi, it adds
        // no RxJava call adapter, so service methods created here cannot return Observables.
        Retrofit retrofit = builder.client(httpClient.build()).build();
        return retrofit.create(serviceClass);
    }
}
