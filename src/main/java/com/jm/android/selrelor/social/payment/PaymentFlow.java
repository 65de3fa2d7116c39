/*
 * Starts a tip payment through the Alipay SDK or WeChat, chosen by the gateway in the GratuityRsp.
 * The Alipay path runs on a new thread, and its result comes back through mainHandler to
 * AlipayResultHandler, which reports to payCallback. The WeChat path only sends a PayReq, and this
 * class handles no WeChat result. activity and payCallback are stored on each pay call and read
 * later by the result handler.
 */
package com.jm.android.selrelor.social.payment;

import android.app.Activity;
import android.os.Looper;

import com.jm.android.jmav.entity.GratuityRsp;
import com.jm.android.jmav.social.PayCallback;
import com.jm.android.selrelor.pojo.PAYMENT;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.DelayedTaskRunner;
import com.jm.android.jumeisdk.LoginHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 打赏支付（支付宝、微信）的封装
 */
public class PaymentFlow {

    DelayedTaskRunner mainHandler;
    protected PayCallback payCallback; // 支付结果回调
    private IWXAPI wxApi; // 微信API
    protected Activity activity;
    public GratuityRsp gratuityRsp = null;

    public PaymentFlow() {
        // Bound to the main looper, so the toasts and callbacks in AlipayResultHandler run on the
        // UI thread.
        mainHandler = new DelayedTaskRunner(Looper.getMainLooper(), new AlipayResultHandler(this));
    }

    public void pay(final GratuityRsp gratuity, final Activity activity, final PayCallback listener) {
        this.activity = activity;
        payCallback = listener;
        // With a null gratuity the activity and listener are still stored, but nothing starts and
        // no callback fires.
        if (gratuity == null) {
            return;
        }
        gratuityRsp = gratuity;
        // Any gateway other than the ALIPAY_CLIENT text, null included, takes the WeChat path.
        if (PAYMENT.ALIPAY_CLIENT.getText().equals(gratuity.gateway)) {
            payWithAlipay();
        } else {
            if (!LoginHelper.isWeChatAvailable(activity)) {
                LoginHelper.showWeChatUnavailable(activity);
                return;
            }
            // Without partnerSignEntity no request is sent and the listener is not called.
            if (gratuity.partnerSignEntity != null) {
                wxApi = WXAPIFactory.createWXAPI(activity, gratuity.partnerSignEntity.appid);
                wxApi.registerApp(gratuity.partnerSignEntity.appid);
                PayReq req = new PayReq();
                req.appId = gratuity.partnerSignEntity.appid;
                req.partnerId = gratuity.partnerSignEntity.partnerid;
                req.prepayId = gratuity.partnerSignEntity.prepayid;
                req.nonceStr = gratuity.partnerSignEntity.noncestr;
                req.timeStamp = gratuity.partnerSignEntity.timestamp;
                req.packageValue = gratuity.partnerSignEntity.packageX;
                req.sign = gratuity.partnerSignEntity.sign;
                req.extData = gratuity.phase;
                wxApi.sendReq(req);
                // The event is recorded right after sendReq, before WeChat reports any result.
                Statistics.onEvent(activity,"结算中心","支付成功","支付方式","微信支付");
            }
        }
    }


    /**
     * Reads gratuityRsp and activity, so both must be set first, as pay() does.
     */
    public void payWithAlipay() {
        Runnable payRunnable = new AlipayTask(this);
        mainHandler.post(new EmptyTask(this));
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
