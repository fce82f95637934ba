/*
 * Exercises each outcome of HttpCallback through ApiClient against the scripted local server, with
 * Recorder noting which of the three callbacks ran and with what. get scripts the reply for the
 * code request, sends it and returns the recorded result, which stays null when no callback runs.
 * Transport failures are checked through a real call and also by passing exceptions straight to
 * onFailure.
 */
package com.evrovo.fhyy.framework.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrovo.fhyy.TestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.mockwebserver.MockResponse;

/** Every branch of HttpCallback, through ApiClient against a local server. */
@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {
    private TestServer server;

    /** Records which callback ran and with what. */
    static class Recorder extends HttpCallback<JSONObject> {
        String result;

        @Override
        public void onSuccess(BaseCallModel model) {
            result = "success:" + model.obj;
        }

        @Override
        public void onError(String msg) {
            result = "error:" + msg;
        }

        @Override
        public void onBusinessError(BaseCallModel model) {
            result = "business:" + model.msg;
        }
    }

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    /**
     * Waits until either a callback has run or the request has reached the server, then idles so
     * that a reply which runs no callback is fully handled before null is returned.
     */
    private String get(MockResponse reply) {
        server.reply("systemCheck/sendMsgCode", reply);
        Recorder r = new Recorder();
        int before = server.requests().size();
        ApiClient.getInstance().getApi().sendVerifyCode("13800000000", "1").enqueue(r);
        TestServer.until(() -> r.result != null || server.requests().size() > before);
        TestServer.idle();
        return r.result;
    }

    @Test
    public void successIsParsedAndGetRepliesAreCached() {
        String body = "{\"success\":true,\"obj\":{\"n\":1}}";
        // A cacheSeconds header makes the GET reply cached under its full URL. The cache size then
        // equals this one body's length, and the same size after the POST shows that nothing was
        // added.
        assertEquals("success:{\"n\":1}", get(new MockResponse().setBody(body).addHeader("cacheSeconds", "60")));
        String url = server.server().url(server.last("sendMsgCode").getPath()).toString();
        assertEquals(body, ApiClient.getInstance().getCache().get(url));

        server.reply("phone/v2/login", body);
        Recorder post = new Recorder();
        ApiClient.getInstance().getLoginApi().loginByPhone("a", "b").enqueue(post);
        TestServer.until(() -> post.result != null);
        assertEquals("POST replies are not cached", body.length(), ApiClient.getInstance().getCache().getSize());
    }

    @Test
    public void businessErrorsGetTheirText() {
        // The known code noUser is replaced by its localized text, an unknown msg such as abc
        // passes through unchanged, and a body that is not JSON becomes a parse-error business
        // error.
        assertEquals("business:用户不存在", get(new MockResponse().setBody("{\"success\":false,\"msg\":\"noUser\"}")));
        assertEquals("business:abc", get(new MockResponse().setBody("{\"success\":false,\"msg\":\"abc\"}")));
        assertEquals("business:解析错误", get(new MockResponse().setBody("not json")));
    }

    @Test
    public void forcedOfflineRepliesReachNoCallback() {
        // Both the DuoDianLogin message and code 6103 are handled as forced offline and reach none
        // of the callbacks.
        assertNull(get(new MockResponse().setBody("{\"success\":false,\"msg\":\"DuoDianLogin\"}")));
        assertNull(get(new MockResponse().setBody("{\"success\":false,\"msg\":\"x\",\"code\":\"6103\"}")));
    }

    @Test
    public void otherStatuses() {
        // A 400 runs no callback, while a 500 reaches onError with the parse-error text.
        assertNull("400 is only logged", get(new MockResponse().setResponseCode(400).setBody("{}")));
        assertEquals("error:解析错误", get(new MockResponse().setResponseCode(500).setBody("{}")));
    }

    @Test
    public void transportFailures() throws IOException {
        // With the server shut down, the refused connection is reported with the same text as a
        // timeout.
        server.server().shutdown();
        Recorder r = new Recorder();
        ApiClient.getInstance().getApi().sendVerifyCode("1", "1").enqueue(r);
        assertTrue(TestServer.until(() -> r.result != null));
        assertEquals("error:连接超时", r.result);

        // A timeout gets the timeout text, and an unknown host or IllegalStateException gets the
        // no-network text. Any other IOException shows its own message or, without one, the
        // unknown-error text. None of these cases needs the call argument.
        Object[][] cases = {{new SocketTimeoutException(), "连接超时"}, {new UnknownHostException(), "请连接网络"},
                {new IllegalStateException(), "请连接网络"}, {new IOException("断开"), "断开"}, {new IOException(), "未知异常"}};
        for (Object[] c : cases) {
            r.onFailure(null, (Throwable) c[0]);
            assertEquals("error:" + c[1], r.result);
        }
    }
}
