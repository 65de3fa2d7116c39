package com.jm.android.selrelor.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.jm.android.selrelor.PayStatusActivity;
import com.jm.android.selrelor.R;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The Alipay WAP page as the order-success and split-order screens open it (order_id, mIsPreSell):
 * the pay-data reply loads its pay URL in the page, and "done" hands the pay status screen back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WapPayActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        // Offline: the page asks for no pay data itself; the test hands it the reply.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void loadsThePayPageAndHandsBackThePayStatus() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WapPayActivity.class);
        intent.putExtra("order_id", "o1");
        intent.putExtra("mIsPreSell", false);
        WapPayActivity page = Robolectric.buildActivity(WapPayActivity.class, intent).setup().get();

        page.payHandler.parse(new JSONObject("{\"result\":1,\"message\":\"\",\"data\":{\"url\":\"https://pay.example/wap?o=o1\"}}"));
        page.handler.sendEmptyMessage(222);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://pay.example/wap?o=o1", shadowOf(page.webView).getLastLoadedUrl());

        page.findViewById(R.id.complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent status = shadowOf(page).getResultIntent();
        assertEquals(PayStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("o1", status.getStringExtra("order_id"));
    }

    @Test
    public void payAnswerWithoutUrlClosesTheSpinnerAndSaysSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WapPayActivity.class);
        intent.putExtra("order_id", "o1");
        intent.putExtra("mIsPreSell", false);
        WapPayActivity page = Robolectric.buildActivity(WapPayActivity.class, intent).setup().get();
        page.showProgressDialog("正在请求数据，请稍候...");

        // A success answer with a message carries no pay URL.
        page.payHandler.parse(new JSONObject("{\"result\":1,\"message\":\"ok\",\"data\":{\"url\":\"https://pay.example/wap?o=o1\"}}"));
        page.handler.sendEmptyMessage(222);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(page.webView).getLastLoadedUrl());
        assertFalse(page.isProgressLoading());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("获取数据失败", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
    }
}
