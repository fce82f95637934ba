package com.evrovo.fhyy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrovo.fhyy.framework.model.UrlConfig;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.utils.ActivityCollector;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Local server for tests: a MockWebServer that the app's ApiClient is pointed at (system property
 * fhyy.server). Each request is answered with the reply given for the longest path part its path
 * contains, else {"success":false,"msg":"not_exists"}.
 */
public class TestServer {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    public static TestServer start() throws IOException {
        TestServer s = new TestServer();
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                s.requests.add(request);
                String best = null;
                for (String part : s.replies.keySet()) {
                    if (request.getPath().contains(part) && (best == null || part.length() > best.length())) {
                        best = part;
                    }
                }
                return best != null ? s.replies.get(best)
                        : new MockResponse().setBody("{\"success\":false,\"msg\":\"not_exists\"}");
            }
        });
        s.server.start();
        System.setProperty(UrlConfig.SERVER_PROPERTY, s.server.url("/").toString());
        ApiClient.reset();
        ApiClient.getInstance().clearCache();
        ActivityCollector.INSTANCE.clear();
        return s;
    }

    public TestServer reply(String pathPart, String json) {
        return reply(pathPart, 200, json);
    }

    public TestServer reply(String pathPart, int code, String body) {
        return reply(pathPart, new MockResponse().setResponseCode(code).setBody(body));
    }

    public TestServer reply(String pathPart, MockResponse response) {
        replies.put(pathPart, response);
        return this;
    }

    public List<RecordedRequest> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request whose path contains pathPart, or null. */
    public RecordedRequest last(String pathPart) {
        RecordedRequest found = null;
        for (RecordedRequest r : requests) {
            if (r.getPath().contains(pathPart)) {
                found = r;
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds (at most 15 s); returns the condition. */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return condition.getAsBoolean();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the main looper's clock and real time until the condition holds (at most 10 s). */
    public static boolean untilOnClock(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Runs the main looper for a moment so that replies to the requests already made arrive. */
    public static void idle() {
        long end = System.currentTimeMillis() + 300;
        until(() -> System.currentTimeMillis() > end);
    }

    public MockWebServer server() {
        return server;
    }

    public void close() throws IOException {
        System.clearProperty(UrlConfig.SERVER_PROPERTY);
        ApiClient.reset();
        server.shutdown();
    }
}
