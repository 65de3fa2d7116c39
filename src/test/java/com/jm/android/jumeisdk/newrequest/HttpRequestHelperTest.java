package com.jm.android.jumeisdk.newrequest;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

/**
 * A GET through the request helper against a server on this machine: the body is parsed into the
 * request's data, an "error" the server reports goes to the error listener, and a body that is
 * not JSON fails with 30004.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestHelperTest {
    private HttpServer server;
    private String prefix;
    private volatile String body;
    private final AtomicInteger cutAnswers = new AtomicInteger();

    static class Data extends BaseJsonData {
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (cutAnswers.getAndDecrement() > 0) {
                // a gzip answer whose first line arrives, then the connection ends mid-stream
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                exchange.sendResponseHeaders(200, 0);
                OutputStream raw = exchange.getResponseBody();
                GZIPOutputStream gzip = new GZIPOutputStream(raw, true);
                gzip.write(("{\"code\":1,\"message\":\"partial\"}\n{\"code\":2,\"message\":\""
                        + new String(new char[200]).replace('\0', 'x')).getBytes("UTF-8"));
                gzip.flush();
                raw.close();
                return;
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        prefix = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
        HttpRequestHelper.errorListener = null;
    }

    private ConnectiveContext get(Data data) {
        return HttpRequestHelper.getWithPrefix(RuntimeEnvironment.getApplication(), prefix, "api/v1/test.json",
                new HashMap<String, String>(), data);
    }

    @Test
    public void jsonBodyIsParsedIntoTheData() {
        body = "{\"code\":3,\"message\":\"sold out\"}";
        Data data = new Data();

        assertEquals(1, get(data).getRetCode());
        assertEquals(3, data.getCode());
        assertEquals("sold out", data.getMessage());
    }

    @Test
    public void serverErrorGoesToTheErrorListener() {
        body = "{\"error\":\"506\",\"message\":\"login expired\"}";
        final StringBuilder seen = new StringBuilder();
        HttpRequestHelper.errorListener = (code, message, context, json) -> {
            seen.append(code).append(' ').append(message);
            return 0;
        };

        assertEquals(506, get(new Data()).getRetCode());
        assertEquals("506 login expired", seen.toString());
    }

    @Test
    public void retryAfterACutBodyParsesOnlyTheNewBody() {
        cutAnswers.set(1);
        body = "{\"code\":3,\"message\":\"sold out\"}";
        Data data = new Data();

        assertEquals(1, get(data).getRetCode());
        assertEquals(3, data.getCode());
        assertEquals("sold out", data.getMessage());
    }

    @Test
    public void bodyThatIsNotJsonFails() {
        body = "<html>maintenance</html>";

        assertEquals(30004, get(new Data()).getRetCode());
    }
}
