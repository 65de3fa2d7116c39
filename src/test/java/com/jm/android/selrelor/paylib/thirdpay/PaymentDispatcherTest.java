package com.jm.android.selrelor.paylib.thirdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.alipay.sdk.app.PayTask;
import com.jm.android.selrelor.paylib.thirdpay.alipay.AlipayNativeSign;
import com.jm.android.selrelor.paylib.thirdpay.unpay.UnionPayParameter;
import com.jm.android.selrelor.paylib.thirdpay.wx.WxPayParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaymentDispatcherTest {

    /** Records the one callback a payment ends with, as "method:code:subCode". */
    static class Recorder implements PayResultCallback {
        String outcome;

        public void onSuccess(int method, PayResult r) { outcome = "success:" + method + ":" + r.subCode; }
        public void onFailure(int method, PayResult r) { outcome = "failure:" + method + ":" + r.subCode; }
        public void onCancel(int method, PayResult r) { outcome = "cancel:" + method + ":" + r.subCode; }
        public void onPending(int method, PayResult r) { outcome = "pending:" + method + ":" + r.subCode; }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void restoreUnpaid() {
        PayTask.setAnswer(null);
    }

    private String payAndWait(int type, PayParameter params) {
        Recorder recorder = new Recorder();
        PaymentDispatcher.pay(activity, type, params, recorder);
        long deadline = SystemClock.uptimeMillis() + 5000;
        while (recorder.outcome == null && SystemClock.uptimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("no payment callback", recorder.outcome);
        return recorder.outcome;
    }

    @Test
    public void parametersOfAnotherPaymentOrNoneAreRefused() {
        assertEquals("failure:1:-10001", payAndWait(PayParameter.ALIPAY, new UnionPayParameter()));
        assertEquals("failure:2:-10001", payAndWait(PayParameter.WECHAT, null));
    }

    @Test
    public void alipayResultStatusDecidesTheOutcome() {
        // The Alipay stand-in answers "cancelled by the user" unless told otherwise.
        assertEquals("cancel:1:6001", payAndWait(PayParameter.ALIPAY, new AlipayNativeSign("order")));

        PayTask.setAnswer("resultStatus={9000};memo={};result={ok}");
        assertEquals("success:1:9000", payAndWait(PayParameter.ALIPAY, new AlipayNativeSign("order")));

        PayTask.setAnswer("resultStatus={8000};memo={};result={}");
        assertEquals("pending:1:8000", payAndWait(PayParameter.ALIPAY, new AlipayNativeSign("order")));

        PayTask.setAnswer("resultStatus={4000};memo={failed};result={}");
        assertEquals("failure:1:4000", payAndWait(PayParameter.ALIPAY, new AlipayNativeSign("order")));
    }

    @Test
    public void wechatAndUnionPayFailWhenTheirClientIsMissing() {
        WxPayParams wx = new WxPayParams();
        wx.appId = "wx0";
        assertEquals("failure:2:-5", payAndWait(PayParameter.WECHAT, wx));

        UnionPayParameter union = new UnionPayParameter();
        union.tn = "201901010000";
        assertEquals("failure:3:-1", payAndWait(PayParameter.UNIONPAY, union));
    }
}
