package com.jm.android.selrelor.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jm.android.selrelor.PaySatatusActivity;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Alipay client page as the repay and pay-center screens open it (order_id): once the server
 * signed the order and the wallet is there, the order is handed to the wallet, which (a stand-in)
 * leaves it unpaid, and the page goes on to the order's pay status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AliPayActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        // Offline: the page asks for no signature itself; the test hands it the server's reply.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wallet);
    }

    @Test
    public void aSignedOrderGoesToTheWalletAndThenToItsPayStatus() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliPayActivity.class);
        intent.putExtra("order_id", "o7");
        AliPayActivity page = Robolectric.buildActivity(AliPayActivity.class, intent).setup().get();

        AliPayActivity.getSignHandler(page).parse(new JSONObject("{\"result\":1,\"message\":\"\",\"data\":{"
                + "\"partner\":\"p\",\"seller\":\"s\",\"out_trade_no\":\"o7\",\"subject\":\"订单\","
                + "\"total_fee\":\"9.90\",\"notify_url\":\"https://n.example/\",\"sign\":\"x\",\"body\":\"b\"}}"));
        AliPayActivity.getMessageHandler(page).sendEmptyMessage(222);
        shadowOf(Looper.getMainLooper()).idle();

        Intent status = shadowOf(page).getNextStartedActivity();
        assertEquals(PaySatatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("o7", status.getStringExtra("order_id"));
        assertTrue(page.isFinishing());
    }
}
