/*
 * Builds one shared Retrofit client on demand and hands out its two service interfaces; reset
 * discards it so the next getInstance rebuilds it with the current user id. Each request passes
 * three OkHttp interceptors in the order added: server rewrite, common parameters, then the reply
 * cache, so cache keys are rewritten URLs. GET bodies in the static ReplyCache are answered
 * locally while younger than their lifetime. Callbacks run on the main thread, and bodies convert
 * to String or to a JSONObject that keeps the raw text.
 */
package com.evrovo.fhyy.framework.server;

import android.os.Handler;
import android.os.Looper;

import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.framework.model.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 唯一的 Retrofit 客户端：返回各服务接口，并保存 GET 请求的返回缓存（按完整 URL）。
 */
public class ApiClient {
    /**
     * Created lazily by getInstance and set to null by reset; both are synchronized on the class,
     * so two threads cannot build two clients at once.
     */
    private static ApiClient instance;
    /**
     * 缓存跨 reset 保留（reset 只重建客户端）
     */
    private static final ReplyCache cache = new ReplyCache();

    /**
     * Main-looper handler behind Retrofit's callback executor.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ApiService apiService;
    private final ApiService2 apiService2;

    private ApiClient() {
        // Common parameters are fixed when the client is built: clientType always, uid only for a
        // non-null, non-empty session id, so a changed user needs reset to take effect.
        ParamsInterceptor.Builder params = new ParamsInterceptor.Builder()
                .addBodyParam("clientType", "android");
        String userId = UserSession.getUserId();
        if (userId != null && userId.length() > 0) {
            params.addBodyParam("uid", userId);
        }
        // Application interceptors run in the order added; CacheInterceptor is last, so its lookup
        // sees the URL after the server rewrite and the parameters interceptor.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new ServerInterceptor())
                .addInterceptor(params.build())
                .addInterceptor(new CacheInterceptor())
                .build();
        // Converters are tried in order: scalars handles String and primitive types, the raw JSON
        // factory handles exactly JSONObject.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlConfig.getBaseUrl())
                .client(client)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Each callback is posted to the main looper, so enqueue success and
                        // failure handlers run on the main thread.
                        mainHandler.post(command);
                    }
                })
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(new RawJsonConverterFactory())
                .build();
        apiService = retrofit.create(ApiService.class);
        apiService2 = retrofit.create(ApiService2.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 登录后重建客户端（公共参数随用户变化）
     */
    public static synchronized void reset() {
        // Only drops the reference: the cache is untouched, and service objects already handed out
        // keep using the old client.
        instance = null;
    }

    /**
     * getApi, getApiService, getLoginApi and getInformationService return the same ApiService2;
     * the five getters after them return the same ApiService.
     */
    public ApiService2 getApi() {
        return apiService2;
    }

    public ApiService2 getApiService() {
        return apiService2;
    }

    public ApiService2 getLoginApi() {
        return apiService2;
    }

    public ApiService2 getInformationService() {
        return apiService2;
    }

    public ApiService getUserApi() {
        return apiService;
    }

    public ApiService getOrderApi() {
        return apiService;
    }

    public ApiService getBookOrderApi() {
        return apiService;
    }

    public ApiService getBannerService() {
        return apiService;
    }

    public ApiService getMicroClassService() {
        return apiService;
    }

    public ReplyCache getCache() {
        return cache;
    }

    /**
     * 服务器返回头 cacheSeconds 的值（"" 表示不缓存）
     */
    public void setCacheSeconds(String url, String seconds) {
        cache.setSeconds(url, seconds);
    }

    /**
     * 使路径中含 pathPart 的缓存失效，下次请求发往服务器
     */
    public void invalidate(String pathPart) {
        cache.removeMatching(pathPart);
    }

    /**
     * 下次请求该路径时重新向服务器获取
     */
    public void request(String pathPart) {
        invalidate(pathPart);
    }

    public void clearCache() {
        cache.clear();
    }

    /**
     * GET 返回缓存：url → 文本、存入时间与有效秒数
     */
    public static class ReplyCache {
        /**
         * Three maps keyed by full URL hold the body, the store time in milliseconds and the
         * lifetime in seconds; served marks URLs just answered from cache. Every method is
         * synchronized on the cache because interceptors run on OkHttp threads.
         */
        private final Map<String, String> bodies = new HashMap<>();
        private final Map<String, Long> times = new HashMap<>();
        private final Map<String, Long> seconds = new HashMap<>();
        private final Set<String> served = new HashSet<>();

        public synchronized void put(String url, String body) {
            bodies.put(url, body);
            // 从缓存应答的内容再次写入时保留原存入时间
            if (!served.remove(url) || !times.containsKey(url)) {
                times.put(url, System.currentTimeMillis());
            }
        }

        public synchronized String get(String url) {
            return bodies.get(url);
        }

        public synchronized void remove(String url) {
            bodies.remove(url);
        }

        /**
         * Sums the UTF-8 byte lengths of stored bodies, so one Chinese character counts as 3
         * bytes; times and lifetimes are not counted.
         */
        public synchronized long getSize() {
            long size = 0;
            for (String body : bodies.values()) {
                size += body.getBytes(Charset.forName("UTF-8")).length;
            }
            return size;
        }

        synchronized void setSeconds(String url, String value) {
            // Anything that does not parse, including null, blank or empty text, becomes 0, which
            // fresh treats as not cacheable; "300" gives five minutes.
            long secs = 0;
            try {
                secs = Long.parseLong(value.trim());
            } catch (Exception ignored) {
            }
            seconds.put(url, secs);
        }

        /**
         * 未过期的缓存文本，没有时为 null
         */
        synchronized String fresh(String url) {
            String body = bodies.get(url);
            Long time = times.get(url);
            Long secs = seconds.get(url);
            // Fresh only while age is below the lifetime: with lifetime 60, a body stored 59999 ms
            // ago is returned, one stored 60000 ms ago is not; expired entries stay in the maps.
            if (body == null || time == null || secs == null || secs <= 0
                    || System.currentTimeMillis() - time >= secs * 1000) {
                return null;
            }
            // Marks the URL so the next put of this reply keeps the original store time instead of
            // extending its life.
            served.add(url);
            return body;
        }

        synchronized void removeMatching(String pathPart) {
            // Iterates over a copy of the keys so entries can be removed in the loop; matching is
            // a plain substring test, so a short part can hit many URLs.
            for (String url : new ArrayList<>(bodies.keySet())) {
                if (url.contains(pathPart)) {
                    bodies.remove(url);
                    times.remove(url);
                    seconds.remove(url);
                }
            }
        }

        synchronized void clear() {
            bodies.clear();
            times.clear();
            seconds.clear();
            served.clear();
        }
    }

    /**
     * fhyy.server 设置时，把每个请求（包括第三方绝对地址）的协议、主机、端口改为该服务器
     */
    static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read per request, so a changed property applies without rebuilding the client; a
            // value HttpUrl cannot parse leaves the request unchanged.
            String server = UrlConfig.getServerOverride();
            HttpUrl target = server == null ? null : HttpUrl.parse(server);
            if (target != null) {
                // Only scheme, host and port change; path and query are kept.
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * GET 请求有未过期缓存时直接用缓存应答
     */
    static class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if ("GET".equals(request.method())) {
                String url = request.url().toString();
                // The key is the full URL string including the query, so a hit needs an entry
                // stored under exactly this string.
                String body = cache.fresh(url);
                if (body != null) {
                    // A 200 reply built locally with no network call; the cacheSeconds header
                    // repeats the stored lifetime as a server reply would carry it.
                    return new Response.Builder()
                            .request(request)
                            .protocol(Protocol.HTTP_1_1)
                            .code(200)
                            .message("OK")
                            .header("cacheSeconds", String.valueOf(cache.seconds.get(url)))
                            .body(ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), body))
                            .build();
                }
            }
            return chain.proceed(request);
        }
    }

    /**
     * 返回文本原样保存的 JSONObject：toString() 即服务器返回的文本
     */
    static class RawJSONObject extends JSONObject {
        /**
         * Raw response text, which toString returns whether or not parsing succeeded.
         */
        private final String text;

        /**
         * The boolean only selects this parsing overload; its value is not read.
         */
        RawJSONObject(String text, boolean parse) throws JSONException {
            super(text);
            this.text = text;
        }

        RawJSONObject(String text) {
            super();
            this.text = text;
        }

        /**
         * Text that is not a JSON object yields an empty JSONObject whose toString still returns
         * the text, so a non-JSON reply does not fail conversion.
         */
        static RawJSONObject of(String text) {
            try {
                return new RawJSONObject(text, true);
            } catch (JSONException e) {
                return new RawJSONObject(text);
            }
        }

        @Override
        public String toString() {
            return text;
        }
    }

    static class RawJsonConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try the next factory; only the exact JSONObject type is
            // accepted.
            if (type != JSONObject.class) {
                return null;
            }
            return new Converter<ResponseBody, JSONObject>() {
                @Override
                public JSONObject convert(ResponseBody value) throws IOException {
                    try {
                        // string() reads the whole body into memory; finally closes the body even
                        // when reading throws.
                        return RawJSONObject.of(value.string());
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }
}
