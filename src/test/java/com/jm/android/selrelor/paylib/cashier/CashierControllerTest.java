package com.jm.android.selrelor.paylib.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.paylib.PAYMENT;
import com.jm.android.selrelor.paylib.parser.CashierSubmitParser;
import com.jm.android.selrelor.paylib.thirdpay.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * How the cashier reports a third-party payment and the pages it opens back to its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CashierControllerTest {

    static class Recorder extends CashierController.CashierCallback<CashierSubmitParser> {
        String outcome;

        @Override public void onPayApiFailed(CashierSubmitParser response) { outcome = "apiFailed"; }
        @Override public void onThirdPaySuccess(String url) { outcome = "success:" + url; }
        @Override public void onThirdPayFail(String url) { outcome = "fail:" + url; }
        @Override public void onThirdPayCancel() { outcome = "cancel"; }
        @Override public void onThirdPayWait() { outcome = "wait"; }
        @Override public void showProgressDialog() { }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final CashierController controller = new CashierController(activity);
    private final Recorder recorder = new Recorder();

    /** An empty parameter map keeps the listener and sends no request. */
    private void listen() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        controller.startCashier(PAYMENT.ALIPAY_CLIENT, false, false, new HashMap<String, String>(), recorder);
    }

    @Test
    public void payResultsReachTheScreenAsCancelWaitOrAToastOnly() {
        listen();

        controller.onCancel(1, new PayResult(6001, "cancelled"));
        assertEquals("cancel", recorder.outcome);

        controller.onPending(1, new PayResult(8000, "pending"));
        assertEquals("wait", recorder.outcome);

        recorder.outcome = null;
        controller.onFailure(2, new PayResult(-1, "参数错误", -10001));
        assertNull(recorder.outcome);
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheBindPageWithoutBindingCancels() {
        listen();

        controller.onActivityResult(30001, Activity.RESULT_CANCELED, null);

        assertEquals("cancel", recorder.outcome);
    }

    @Test
    public void theUnionPayReturnIsBroadcastWithItsResult() {
        final Intent[] received = new Intent[1];
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = intent;
            }
        }, new IntentFilter("com.jm.android.selrelor.paylib.ACTION_UNION_PAY_RETURN"));

        controller.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(received[0] != null);
        assertEquals("success", received[0].getStringExtra("pay_result"));
    }
}
