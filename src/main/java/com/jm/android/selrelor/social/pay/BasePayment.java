/*
 * Starts a payment from a GratuityRsp. For the Alipay gateway, it runs PayTask on a new thread and
 * reports back through PaymentResultHandler; any other gateway builds a WeChat PayReq from
 * partnerSignEntity and sends it. The activity and callback stored here are read later by the
 * handler when the Alipay result arrives.
 */
package com.jm.android.selrelor.social.pay;

import android.app.Activity;
import android.os.Handler;

import com.jm.android.jmav.entity.GratuityRsp;
import com.jm.android.jmav.net.PageStateListener;
import com.jm.android.selrelor.pojo.PAYMENT;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.jumeisdk.NetworkUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class BasePayment {
    protected Activity activity;
    protected PageStateListener callback;
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so
     * results arrive on the thread that created this object, which must have a Looper.
     */
    Handler handler = new PaymentResultHandler(this);

    private IWXAPI wxApi;

    public GratuityRsp rsp = null;

    public void startPayment(GratuityRsp rsp, Activity activity,PageStateListener pageStateListener) {
        this.activity = activity;
        this.callback = pageStateListener;
        // The activity and callback are stored before this check, so a null response returns
        // without paying but still replaces them.
        if (rsp == null)
            return;
        this.rsp = rsp;
        // Calling equals on the constant means a null gateway takes the WeChat branch instead of
        // throwing.
        if (PAYMENT.ALIPAY_CLIENT.getText().equals(rsp.gateway))
            runAlipayCheck();
        else {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                NetworkUtils.showNetworkDialog(activity);
            } else {
                // Without partnerSignEntity, the WeChat path returns silently and the callback is
                // never called.
                if (rsp.partnerSignEntity == null)
                    return;
                wxApi = WXAPIFactory.createWXAPI(activity, rsp.partnerSignEntity.appid);
                wxApi.registerApp(rsp.partnerSignEntity.appid);
                PayReq req = new PayReq();
                req.appId = rsp.partnerSignEntity.appid;
                req.partnerId = rsp.partnerSignEntity.partnerid;
                req.prepayId = rsp.partnerSignEntity.prepayid;
                req.nonceStr = rsp.partnerSignEntity.noncestr;
                req.timeStamp = rsp.partnerSignEntity.timestamp;
                req.packageValue = rsp.partnerSignEntity.packageX;
                req.sign = rsp.partnerSignEntity.sign;
                req.extData = rsp.phase;
                wxApi.sendReq(req);
                EventTracker.trackEvent(activity, "结算中心", "支付成功", "支付方式", "微信支付");
            }
        }
    }

    public void runAlipayCheck() {
        handler.post(new PaymentNoopRunnable(this));
        Runnable alipayRunnable = new AlipayPayRunnable(this);
        Thread alipayThread = new Thread(alipayRunnable);
        alipayThread.start();
    }

}
