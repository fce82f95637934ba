/*
 * OkHttp interceptor that rewrites each outgoing request before passing it down the chain: it
 * copies the original headers, adds the fixed headers, strips the listed header names, appends
 * fixed query parameters, and injects extra body parameters. URL-encoded POST forms get those
 * parameters appended to the body; any other request gets them in the query string. The
 * constructor is private, so instances come only from the nested Builder.
 */
package com.evrovo.fhyy.framework.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * 自定义请求拦截器  添加统一的请求头  请求参数处理
 */
public class ParamsInterceptor implements Interceptor {

    Map<String, String> urlParams;
    /**
     * Sent in the form body of URL-encoded POSTs, otherwise as query parameters.
     */
    Map<String, String> bodyParams;
    Map<String, String> headers;
    /**
     * Removal runs after the fixed headers are added, so a name in both collections ends up
     * absent.
     */
    List<String> removedHeaders;

    private ParamsInterceptor() {
        urlParams = new HashMap<>();
        bodyParams = new HashMap<>();
        headers = new HashMap<>();
        removedHeaders = new ArrayList<>();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        //构建新的请求
        Request.Builder requestBuilder = originalRequest.newBuilder();
        //复制原请求的请求头
        Headers.Builder headerBuilder = originalRequest.headers().newBuilder();
        //添加固定的请求头
        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // add keeps any existing value, so a header already on the request gets a second
                // value.
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        //移除请求头
        if (removedHeaders.size() > 0) {
            for (String key : removedHeaders) {
                headerBuilder.removeAll(key);
            }
        }
        requestBuilder.headers(headerBuilder.build());
        //添加URL固定参数
        if (urlParams.size() > 0) {
            addParamsToUrl(originalRequest, requestBuilder, urlParams);
        }
        // Only a POST whose content subtype is x-www-form-urlencoded has its body rebuilt. The
        // method check runs first, so GET requests never reach body().
        String bodyStr = "";
        //若是post请求并且content-type是form表单提交的，表单参数添加到请求体中，否则添加到url参数中
        if (originalRequest.method().equals("POST") && originalRequest.body().contentType() != null && originalRequest.body().contentType().subtype().equals("x-www-form-urlencoded")) {
            // 构建新的FormBody 将原FormBody的值拷贝过去，并添加新的表单参数
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (bodyParams.size() > 0) {
                for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
                    // Example: the original body "username=a&password=b" with bodyParams
                    // {client=android} becomes "username=a&password=b&client=android". The old
                    // text is already encoded and FormBody encodes the new pairs, so the strings
                    // join directly.
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
            }
            //创建新的表单body
            FormBody formBody = formBuilder.build();
            //老的表单参数
            bodyStr = bodyToString(originalRequest.body());
            //新的表单参数
            bodyStr = bodyStr + (bodyStr.length() > 0 ? "&" : "") + bodyToString(formBody);
            //新的表单
            requestBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded" +
                    ";charset=UTF-8"), bodyStr));
        } else {
            //非表单请求时将body参数添加到url中
            addParamsToUrl(originalRequest, requestBuilder, bodyParams);
        }
        //构建真正的请求
        Request newRequest = requestBuilder.build();
        return chain.proceed(newRequest);
    }

    //添加请求参数到url中
    private void addParamsToUrl
    (Request originalRequest, Request.Builder requestBuilder, Map<String, String> params) {
        // Starts from the original request's URL, so each call replaces whatever URL
        // requestBuilder held.
        HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        requestBuilder.url(urlBuilder.build());
    }

    //RequestBody转String
    private static String bodyToString(final RequestBody request) {
        try {
            // Writes the body into an in-memory okio Buffer and decodes it as UTF-8. A null body
            // yields "", and a write failure yields fixed text instead of the body.
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    public static class Builder {
        ParamsInterceptor interceptor;

        public Builder() {
            interceptor = new ParamsInterceptor();
        }

        public Builder addBodyParam(String key, String value) {
            interceptor.bodyParams.put(key, value);
            return this;
        }

        /**
         * Returns the same instance on every call, so params added after build still change the
         * built interceptor.
         */
        public ParamsInterceptor build() {
            return interceptor;
        }

    }
}
