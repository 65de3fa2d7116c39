/*
 * Starts payment for an order through Alipay or WeChat, chosen by the order's gateway, and reports
 * the Alipay outcome to a PayCallback. startPay stores the activity, callback and order in fields
 * that payWithAlipay and the result handler read later, so they must be set before payWithAlipay
 * runs. The Alipay call runs on a new thread and posts its raw result string as message 1 to a
 * handler on the main looper, which parses the status, shows a toast and calls the callback. The
 * WeChat branch sends a PayReq built from the order's partnerSignEntity, and its outcome is not
 * handled in this class.
 */
package com.jm.android.selrelor.social.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jm.android.jmav.entity.GratuityRsp;
import com.jm.android.jmav.social.PayCallback;
import com.jm.android.selrelor.alipay.AlipayResult;
import com.jm.android.selrelor.pojo.PAYMENT;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.CallbackHandler;
import com.jm.android.jumeisdk.WeChatUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayHelper {
    /**
     * 微信接口
     */
    private IWXAPI wxApi;

    /**
     * Bound to the main looper, so the toasts and PayCallback calls below run on the UI thread
     * even though the Alipay result comes from a worker thread.
     */
    private CallbackHandler resultHandler = new CallbackHandler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    AlipayResult payResult = new AlipayResult((String) msg.obj);

                    // Mapping: 9000 calls onPaySuccess, 8000 calls onPayFinish, 6001 calls
                    // onPayCancel without a toast, any other status calls onPayFailure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();

                        payback.onPaySuccess();
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                            payback.onPayFinish();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            payback.onPayCancel();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                            payback.onPayFailure();
                        }
                    }
                    break;
                }
                default:
                    break;
            }

            // Returning false means the Handler's own handleMessage is also invoked after this
            // callback.
            return false;
        }
    });
    /**
     * 支付回调
     */
    protected PayCallback payback;
    protected Activity activity;
    /**
     * Read by the Alipay worker thread for partnerSign, so it must be set before payWithAlipay
     * starts.
     */
    public GratuityRsp order = null;

    /**
     * With a null order only the activity and callback are stored, and no payment starts and no
     * callback fires.
     */
    public void startPay(GratuityRsp order, Activity context, PayCallback payback) {
        this.activity = context;
        this.payback = payback;
        if (order != null) {
            this.order = order;

            // Calling equals on the constant keeps a null gateway safe; any gateway other than the
            // Alipay client value takes the WeChat path.
            if (PAYMENT.ALIPAY_CLIENT.getText().equals(order.gateway)) {
                payWithAlipay();
            }
            //是否安装微信
            else if (!WeChatUtil.isWeChatInstalled(context)) {
                WeChatUtil.promptInstallWeChat(context);
            }
            //微信支付
            else {
                // With no partnerSignEntity the WeChat branch sends nothing and calls no callback.
                if (order.partnerSignEntity != null) {
                    // The API is created and registered with the order's appid before sendReq,
                    // which needs a registered app.
                    wxApi = WXAPIFactory.createWXAPI(context, order.partnerSignEntity.appid);
                    wxApi.registerApp(order.partnerSignEntity.appid);

                    PayReq req = new PayReq();
                    req.appId = order.partnerSignEntity.appid;
                    req.partnerId = order.partnerSignEntity.partnerid;
                    req.prepayId = order.partnerSignEntity.prepayid;
                    req.nonceStr = order.partnerSignEntity.noncestr;
                    req.timeStamp = order.partnerSignEntity.timestamp;
                    req.packageValue = order.partnerSignEntity.packageX;
                    req.sign = order.partnerSignEntity.sign;
                    // extData carries order.phase into the WeChat request alongside the signed
                    // fields.
                    req.extData = order.phase;
                    wxApi.sendReq(req);
                    // This event is recorded once sendReq has been called, not when a payment
                    // result arrives.
                    Statistics.onEvent(context, "结算中心", "支付成功", "支付方式", "微信支付");
                }
            }

        }


    }

    public void payWithAlipay() {
        resultHandler.post(new Runnable() {
            @Override
            public void run() {

            }


        });
        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and hands
        // its result back through resultHandler.
        Thread payThread = new Thread(new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(order.partnerSign, true);
                Message msg = new Message();
                // what = 1 selects the Alipay case in resultHandler.
                msg.what = 1;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        });
        // 在子线程中调用支付
        payThread.start();
    }
}
