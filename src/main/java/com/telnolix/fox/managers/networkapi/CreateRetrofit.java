/*
 * Builds the Retrofit instances the app uses to call its services. Each create method gets a fresh
 * OkHttpClient from createHttp. The methods differ only in base address: the service, user-service
 * or WeChat address from ApiManager.
 */
package com.telnolix.fox.managers.networkapi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit管理类
 */
public class CreateRetrofit implements RetrofitInit {

    public static CreateRetrofit mCreateRetrofit = null;

    /**
     * 获取单例
     *
     * @return 获取自身
     */
    public static CreateRetrofit getInstence() {
        // Built on the first call; later calls return the same object.
        if (mCreateRetrofit == null) {
            mCreateRetrofit = new CreateRetrofit();
        }
        return mCreateRetrofit;
    }

    @Override
    public OkHttpClient createHttp() {
        // Each call builds a new client that runs CreateInterceptor on every request, with limits
        // of 20000 ms (20 s) for connect, read and write.
        return new OkHttpClient()
                .newBuilder()
                .addInterceptor(new CreateInterceptor())
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .client(createHttp())
                .baseUrl(ApiManager.TEST_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Override
    public Retrofit createUserRetrofit() {
        return new Retrofit.Builder()
                .client(createHttp())
                .baseUrl(ApiManager.TEST_USER_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Override
    public Retrofit createWeChatRetrofit() {
        return new Retrofit.Builder()
                .client(createHttp())
                .baseUrl(ApiManager.WECHAT_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
