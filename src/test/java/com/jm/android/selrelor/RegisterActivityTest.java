package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The e-mail register page: mail domains are offered after the '@', a malformed address is
 * refused, and a valid form is registered (account/register.json on a server on this machine,
 * with the fields encrypted) and the page closes with 1001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegisterActivityTest {
    private HttpServer server;
    private String savedUrl;
    private volatile String asked = "";

    @Before
    public void startServer() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream sent = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) sent.write(buf, 0, n);
            }
            asked = exchange.getRequestURI() + " " + sent.toString("UTF-8");
            byte[] body = "{\"result\":1,\"message\":\"\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        savedUrl = ServerUrls.defaultMobileApiUrl;
        ServerUrls.defaultMobileApiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        ServerUrls.defaultMobileApiUrl = savedUrl;
        server.stop(0);
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void suggestsRefusesAndRegisters() throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
        AutoCompleteTextView email = screen.findViewById(R.id.email);
        shadowOf(screen).setCurrentFocus(email);
        email.setText("ann@q");
        assertEquals("ann@qq.com", email.getAdapter().getItem(0));

        ((EditText) screen.findViewById(R.id.userName)).setText("ann1");
        ((EditText) screen.findViewById(R.id.userPassword)).setText("abcd");
        screen.findViewById(R.id.layoutSubmit).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("输入的邮箱格式不正确"));

        email.setText("ann@qq.com");
        screen.findViewById(R.id.layoutSubmit).performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(asked, asked.contains("account/register.json") && asked.contains("username="));
        assertFalse("sent encrypted", asked.contains("ann%40qq.com") || asked.contains("ann@qq.com"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1001, shadowOf(screen).getResultCode());
    }
}
