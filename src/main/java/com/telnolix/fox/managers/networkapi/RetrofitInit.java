/*
 * Declares the factory methods CreateRetrofit implements: one HTTP client builder and three
 * Retrofit builders, one per base address.
 */
package com.telnolix.fox.managers.networkapi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 通过实现此接口可创建多个分部Retrofit
 */
public interface RetrofitInit {
    OkHttpClient createHttp();
    Retrofit createRetrofit();
    Retrofit createUserRetrofit();

    Retrofit createWeChatRetrofit();

}
