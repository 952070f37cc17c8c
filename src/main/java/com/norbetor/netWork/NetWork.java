/*
 * Lazily builds a Retrofit-backed NjuPersonApi on the first getApi call and returns that cached
 * instance afterwards. The OkHttp client waits up to 30 seconds to connect and 30 to read, Gson
 * converts bodies, and the RxJava adapter lets interface methods return observables.
 */
package com.norbetor.netWork;

import com.norbetor.constant.NetApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit接口的入口
 */
public class NetWork {

    /**
     * Null until the first getApi call, then reused for every later call.
     */
    private static NjuPersonApi sApi;

    public static NjuPersonApi getApi() {
        if (sApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            sApi = new Retrofit.Builder()
                    .baseUrl(NetApi.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(NjuPersonApi.class);
        }
        return sApi;
    }
}
