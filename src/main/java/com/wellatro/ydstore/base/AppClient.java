/*
 * Lazily builds one shared ApiService backed by Retrofit, with Gson for bodies and RxJava call
 * adapters, and returns that same instance to every later caller.
 */
package com.wellatro.ydstore.base;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppClient {
    private static ApiService mApiService;

    /**
     * The outer null check skips the lock once the service exists. The inner check stops two
     * threads that both saw null from each building one.
     */
    public static ApiService getApiService() {
        if (mApiService == null) {
            synchronized (AppClient.class) {
                if (mApiService == null) {
                    //接口地址可由 ydstore.api 设置
                    String baseUrl = System.getProperty("ydstore.api", ApiService.API_SERVER_URL);
                    mApiService = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build()
                            .create(ApiService.class);
                }
            }
        }
        return mApiService;
    }
}
