package com.jm.android.selrelor.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jm.android.selrelor.GlobalPaySatatusActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The global order's Alipay WAP page as the global pay center opens it: "done" opens the global
 * pay status with the order and its gateways, and leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlobalWapPayActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void doneOpensTheGlobalPayStatusOfTheOrder() {
        ArrayList<PaymentGateWayInfo> gateways = new ArrayList<>();
        gateways.add(new PaymentGateWayInfo());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalWapPayActivity.class);
        intent.putExtra("is_global", true);
        intent.putExtra("mIsPreSell", false);
        intent.putExtra("order_id", "g1");
        intent.putExtra("gateway", "AlipayGlobalMobileWap");
        intent.putExtra("paymentGateWayInfoList", gateways);
        GlobalWapPayActivity page = Robolectric.buildActivity(GlobalWapPayActivity.class, intent).setup().get();

        page.findViewById(R.id.complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent status = shadowOf(page).getNextStartedActivity();
        assertEquals(GlobalPaySatatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("g1", status.getStringExtra("order_id"));
        assertEquals(1, ((ArrayList<?>) status.getSerializableExtra("paymentGateWayInfoList")).size());
        assertTrue(page.isFinishing());
    }
}
