package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The phone recharge order's status page, opened with the order id: it asks the pay status
 * request (a server on this machine) and shows the paid order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PROrderStatusActivityTest {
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
            byte[] body = ("{\"result\":1,\"data\":{\"status\":\"success\",\"recharge_message\":\"十分钟内到账\","
                    + "\"success_orders\":[{\"order_id\":\"123\",\"total_price\":\"10.00\","
                    + "\"payment_method\":\"TenpayWeixinMobile\"}]}}").getBytes("UTF-8");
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
    public void showsThePaidOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PROrderStatusActivity.class).putExtra("order_id", "123");
        PROrderStatusActivity screen = Robolectric.buildActivity(PROrderStatusActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.title);
        for (int i = 0; i < 200 && !"支付成功".contentEquals(title.getText()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("支付成功", title.getText().toString());
        assertTrue(asked, asked.contains("cart/payment_status.json") && asked.contains("order_id=123"));
        assertEquals("123", ((TextView) screen.findViewById(R.id.recharge_order_id_tv)).getText().toString());
        assertEquals("10.00元", ((TextView) screen.findViewById(R.id.should_pay_account_tv)).getText().toString());
        assertEquals("微信支付", ((TextView) screen.findViewById(R.id.payment_real_method_tv)).getText().toString());
        assertEquals("查看本次订单", ((TextView) screen.findViewById(R.id.check_this_order)).getText().toString());
    }
}
