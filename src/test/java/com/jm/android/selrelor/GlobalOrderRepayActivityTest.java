package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.handler.PayHandler;
import com.jm.android.selrelor.pojo.GlobalPayment;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

/**
 * The global repay screen, paying cash on delivery: the order's confirmation (a server on this
 * machine) asks for a bound mobile, so the user's bind info is fetched and the mobile is verified
 * before any payment screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlobalOrderRepayActivityTest {
    private HttpServer server;
    private String savedUrl;

    @Before
    public void startServer() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().toString().contains("confirmation")
                    ? "{\"result\":1,\"data\":{\"is_need_bind_mobile\":\"1\"}}"
                    : "{\"result\":1,\"data\":{\"uid\":\"u1\",\"hp\":\"13800138000\"}}").getBytes("UTF-8");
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

    @Test
    public void codOrderNeedingABoundMobileVerifiesItFirst() throws Exception {
        // OrderDetailNewActivity's bundle for a global order
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressObj", new PayHandler.Address());
        bundle.putString("order_id", "o1");
        bundle.putString("total_price", "10.00");
        bundle.putString("balance", "0");
        bundle.putSerializable("paymentGateWayInfoList", new ArrayList<PaymentGateWayInfo>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalOrderRepayActivity.class).putExtras(bundle);
        GlobalOrderRepayActivity page = Robolectric.buildActivity(GlobalOrderRepayActivity.class, intent).setup().get();
        page.selectedPayment = GlobalPayment.GlobalCOD;

        page.findViewById(R.id.gosubmit_order).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(page).getNextStartedActivity();
        }

        assertEquals(GlobalPayVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("mobile"));
    }
}
