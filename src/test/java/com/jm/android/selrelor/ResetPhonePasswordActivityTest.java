package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone password reset, opened with the phone number: opening it has the SMS code sent (step
 * 1 of the password reset request, a server on this machine), a missing code is refused, and the
 * code with the new password (step 2) resets the password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResetPhonePasswordActivityTest {
    private HttpServer server;
    private String savedUrl;
    private final List<String> asked = new CopyOnWriteArrayList<>();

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
            asked.add(exchange.getRequestURI() + " " + sent.toString("UTF-8"));
            byte[] body = "{\"code\":0,\"message\":\"\",\"data\":{\"note_threshold_times\":\"30\"}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        savedUrl = ServerUrls.h2PsApiDefaultUrl;
        ServerUrls.h2PsApiDefaultUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        ServerUrls.h2PsApiDefaultUrl = savedUrl;
        server.stop(0);
    }

    private void waitFor(int requests) throws InterruptedException {
        for (int i = 0; i < 200 && asked.size() < requests; i++) {
            Thread.sleep(25);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsTheCodeThenResetsThePassword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPhonePasswordActivity.class)
                .putExtra("INTENT_MOBILE", "13800138000");
        ActivityController<ResetPhonePasswordActivity> controller =
                Robolectric.buildActivity(ResetPhonePasswordActivity.class, intent).setup();
        ResetPhonePasswordActivity screen = controller.get();
        waitFor(1);
        assertTrue(asked.get(0), asked.get(0).contains("Account/ResetPassword") && asked.get(0).contains("step=1")
                && asked.get(0).contains("from=mobile_app_reset_password"));

        ((EditText) screen.findViewById(R.id.codeValue)).setText("abc123");
        screen.findViewById(R.id.resetButton).performClick();
        assertEquals("校验码不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.sms_verification_value)).setText("6666");
        screen.findViewById(R.id.resetButton).performClick();
        waitFor(2);
        assertTrue(asked.get(1), asked.get(1).contains("step=2") && asked.get(1).contains("mobilecode=6666"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重设密码成功", shadowOf(dialog).getMessage().toString());
        controller.destroy();
    }
}
