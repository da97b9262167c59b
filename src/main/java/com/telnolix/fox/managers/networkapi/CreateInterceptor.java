package com.telnolix.fox.managers.networkapi;

import java.io.IOException;

import com.telnolix.fox.utils.Util;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its answer under the tag "OkHttp" and passes both on unchanged. The
 * answer body is read from a copy (up to 1 MB), so the caller still gets all of it.
 */
public class CreateInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Util.showLog("OkHttp", "请求: " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Util.showLog("OkHttp", "响应: " + response.code() + " " + request.url() + "\n"
                + response.peekBody(1024 * 1024).string());
        return response;
    }
}
