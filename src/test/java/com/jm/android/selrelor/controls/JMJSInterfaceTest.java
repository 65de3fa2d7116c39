package com.jm.android.selrelor.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/**
 * JMJSInterface job (JS bridge "JM" of the controls web view): a page's jmRequest is sent, and
 * its answer reaches the page's success callback; the session cookie goes only to the app's own
 * domain.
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

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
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
            JMJSInterface bridge = JMJSInterface.getInstance();
            bridge.setContext(RuntimeEnvironment.getApplication());
            bridge.setWebView(page);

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
}
