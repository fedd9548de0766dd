/*
 * Lazily builds one Retrofit-backed ApiService for the whole process. It uses the base URL from
 * UrlConstant, a default OkHttpClient, Gson for bodies and RxJava 2 call adapters. Every caller
 * shares the same service through getInstance().getHttpService().
 */
package com.solrafen.eden_app.net;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit管理类
 */
public class RetrofitManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile RetrofitManager sInstance;

    private final ApiService mApiService;

    private RetrofitManager() {
        // The base URL is read once here; a later change in UrlConstant does not affect an
        // instance that already exists.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlConstant.getBaseUrl())
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Retrofit builds a proxy that implements the ApiService interface.
        mApiService = retrofit.create(ApiService.class);
    }

    public static RetrofitManager getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                // The second check stops a thread that waited on the lock from building another
                // instance.
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    public ApiService getHttpService() {
        return mApiService;
    }
}
