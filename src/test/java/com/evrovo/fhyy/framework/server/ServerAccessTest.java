/*
 * Checks that ParamsInterceptor adds the common parameters to requests and that ApiClient's reply
 * cache answers, invalidates and clears. call sends a Retrofit call with a Recorder and waits
 * until a callback has run, so the request is recorded before it is inspected.
 */
package com.evrovo.fhyy.framework.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** ParamsInterceptor's common parameters and the reply cache. */
@RunWith(RobolectricTestRunner.class)
public class ServerAccessTest {
    private TestServer server;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    private void call(retrofit2.Call<org.json.JSONObject> call) {
        HttpCallbackTest.Recorder r = new HttpCallbackTest.Recorder();
        call.enqueue(r);
        TestServer.until(() -> r.result != null);
    }

    @Test
    public void commonParamsGoToFormBodiesAndUrls() {
        // After reset, the client sends the saved uid u7 as a common parameter.
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"u7\",\"type\":1}");
        ApiClient.reset();
        call(ApiClient.getInstance().getLoginApi().loginByPhone("a", "b"));
        RecordedRequest post = server.last("/phone/v2/login");
        String body = post.getBody().readUtf8();
        // In a form POST, the call's own fields come first and the common ones are appended to the
        // body; in a GET they become query parameters next to the call's own.
        assertTrue(body, body.startsWith("username=a&password=b&") && body.contains("clientType=android")
                && body.contains("uid=u7"));

        call(ApiClient.getInstance().getApi().sendVerifyCode("138", "1"));
        RecordedRequest get = server.last("sendMsgCode");
        assertEquals("android", get.getRequestUrl().queryParameter("clientType"));
        assertEquals("u7", get.getRequestUrl().queryParameter("uid"));
        assertEquals("138", get.getRequestUrl().queryParameter("userPhoneNo"));
    }

    @Test
    public void pagedCallsSendPageIndex() {
        // The last argument, 2, is sent as pageIndex.
        call(ApiClient.getInstance().getApi().getActivityEvaluates("p", "g", "u", 10, 2));
        assertEquals("2", server.last("activity/getEvaluateList").getRequestUrl().queryParameter("pageIndex"));
    }

    @Test
    public void postWithoutContentTypeGetsCommonParamsInTheUrl() throws IOException {
        // A bare client whose only body parameter is clientType; the POST body has no media type,
        // so the interceptor puts clientType into the URL instead.
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                .addInterceptor(new ParamsInterceptor.Builder().addBodyParam("clientType", "android").build()).build();
        client.newCall(new okhttp3.Request.Builder().url(server.server().url("/empty"))
                .post(okhttp3.RequestBody.create(null, new byte[0])).build()).execute().close();
        assertEquals("android", server.last("/empty").getRequestUrl().queryParameter("clientType"));
    }

    @Test
    public void replyCacheAnswersInvalidatesAndClears() {
        // With cacheSeconds 60, the second identical GET is answered from the cache, so the server
        // sees only one request.
        server.reply("sendMsgCode", new MockResponse().setBody("{\"success\":true}").addHeader("cacheSeconds", "60"));
        call(ApiClient.getInstance().getApi().sendVerifyCode("138", "1"));
        call(ApiClient.getInstance().getApi().sendVerifyCode("138", "1"));
        assertEquals("second reply comes from the cache", 1, server.requests().size());
        assertTrue(ApiClient.getInstance().getCache().getSize() > 0);

        // Invalidating by path sends the next call to the server, making 2 requests; clearCache
        // empties the cache to size 0, so the following call makes it 3.
        ApiClient.getInstance().invalidate("systemCheck/sendMsgCode");
        call(ApiClient.getInstance().getApi().sendVerifyCode("138", "1"));
        assertEquals(2, server.requests().size());

        ApiClient.getInstance().clearCache();
        assertEquals(0, ApiClient.getInstance().getCache().getSize());
        call(ApiClient.getInstance().getApi().sendVerifyCode("138", "1"));
        assertEquals(3, server.requests().size());
    }
}
