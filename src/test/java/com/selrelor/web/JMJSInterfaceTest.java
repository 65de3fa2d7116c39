package com.selrelor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.jm.android.jmconnection.v2.ConnectionManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * JMJSInterface job (JS bridge "JM"): a page's jmRequest without a url is answered through the
 * page's own error callback, then its complete callback, on the page's web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JMJSInterfaceTest {

    static class PageWebView extends WebView {
        final List<String> scripts = new ArrayList<>();

        PageWebView(Context context) {
            super(context);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            scripts.add(script);
        }
    }

    /** The bridge (the app's one instance) set on that page, in the application's context. */
    private static JMJSInterface bridgeFor(PageWebView page) {
        JMJSInterface bridge = JMJSInterface.getInstance();
        bridge.setContext(RuntimeEnvironment.getApplication());
        bridge.setWebView(page);
        return bridge;
    }

    @Test
    public void requestWithoutUrlCallsTheErrorThenTheCompleteCallback() {
        PageWebView page = new PageWebView(RuntimeEnvironment.getApplication());
        JMJSInterface bridge = bridgeFor(page);

        bridge.jmRequest("{\"method\":\"GET\",\"error\":\"onFail\",\"complete\":\"onDone\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, page.scripts.size());
        assertEquals("javascript:onFail({\"errorMsg\":\"url is null!\"})", page.scripts.get(0));
        assertEquals("javascript:onDone()", page.scripts.get(1));
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Test
    public void eachAnswerReachesTheCallbackOfItsOwnRequest() throws Exception {
        final CountDownLatch secondAsked = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/first", exchange -> {
            try {
                secondAsked.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            answer(exchange, "{\"n\":1}");
        });
        server.createContext("/second", exchange -> answer(exchange, "{\"n\":2}"));
        server.start();
        try {
            PageWebView page = new PageWebView(RuntimeEnvironment.getApplication());
            JMJSInterface bridge = bridgeFor(page);
            String base = "http://127.0.0.1:" + server.getAddress().getPort();

            // the page asks twice before the first answer comes
            bridge.jmRequest("{\"url\":\"" + base + "/first\",\"success\":\"onFirst\"}");
            bridge.jmRequest("{\"url\":\"" + base + "/second\",\"success\":\"onSecond\"}");
            secondAsked.countDown();
            for (int i = 0; i < 250 && page.scripts.size() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(2, page.scripts.size());
            assertTrue(page.scripts.contains("javascript:onFirst({\"n\":1})"));
            assertTrue(page.scripts.contains("javascript:onSecond({\"n\":2})"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aRequestToAnotherHostCarriesNoSessionCookie() throws Exception {
        final List<String> cookieHeaders = Collections.synchronizedList(new ArrayList<String>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/info", exchange -> {
            cookieHeaders.add(exchange.getRequestHeaders().getFirst("Cookie"));
            answer(exchange, "{\"n\":1}");
        });
        server.start();
        // the logged-in session's cookie, as the app's requests keep it
        ConnectionManager.getInstance().addCookie("tk", "t1");
        try {
            PageWebView page = new PageWebView(RuntimeEnvironment.getApplication());
            JMJSInterface bridge = bridgeFor(page);

            bridge.jmRequest("{\"url\":\"http://127.0.0.1:" + server.getAddress().getPort()
                    + "/info\",\"success\":\"onInfo\"}");
            for (int i = 0; i < 250 && page.scripts.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(Collections.singletonList("javascript:onInfo({\"n\":1})"), page.scripts);
            assertEquals(1, cookieHeaders.size());
            assertNull(cookieHeaders.get(0));
        } finally {
            ConnectionManager.getInstance().addCookie("tk", "deleted");
            server.stop(0);
        }
    }

    @Test
    public void theUserInfoReachesOnlyAPageOfTheAppsDomain() {
        PageWebView page = new PageWebView(RuntimeEnvironment.getApplication());
        JMJSInterface bridge = bridgeFor(page);
        page.loadUrl("https://news.example/article");
        // the screen hands the logged-in user's info to the bridge when it resumes
        bridge.setUserInfo("{\"uid\":\"42\"}", true);
        bridge.getUserInfo("{\"success\":\"onUser\",\"error\":\"onNoUser\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.scripts.isEmpty());

        page.loadUrl("https://h5.selrelor.com/act");
        bridge.getUserInfo("{\"success\":\"onUser\",\"error\":\"onNoUser\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("javascript:onUser({\"uid\":\"42\"})"), page.scripts);
    }
}
