package com.jm.android.selrelor.paylib.thirdpay.unpay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.jm.android.selrelor.paylib.thirdpay.PayParameter;
import com.jm.android.selrelor.paylib.thirdpay.PayResult;
import com.jm.android.selrelor.paylib.thirdpay.PayResultCallback;
import com.jm.android.selrelor.paylib.thirdpay.PaymentUtil;
import com.unionpay.UPPayAssistEx;

/**
 * Pays through the UnionPay payment control. Its answer comes back in the hosting activity's
 * onActivityResult ("pay_result"), which the cashier rebroadcasts locally as
 * ACTION_UNION_PAY_RETURN: "success" is paid, "cancel" cancelled, anything else failed.
 */
public class UnionPayUtil extends PaymentUtil {
    public static final String ACTION_UNION_PAY_RETURN = "com.jm.android.selrelor.paylib.ACTION_UNION_PAY_RETURN";
    private static final String MODE_PRODUCTION = "00";

    @Override
    public void pay(Activity context, PayParameter paySignData, final PayResultCallback resultCallback) {
        UnionPayParameter params = (UnionPayParameter) paySignData;
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                manager.unregisterReceiver(this);
                dispatch(intent.getStringExtra("pay_result"), resultCallback);
            }
        };
        manager.registerReceiver(receiver, new IntentFilter(ACTION_UNION_PAY_RETURN));
        int ret = TextUtils.isEmpty(params.phonePayType)
                ? UPPayAssistEx.startPay(context, null, null, params.tn, MODE_PRODUCTION)
                : UPPayAssistEx.startSEPay(context, null, null, params.tn, MODE_PRODUCTION, params.phonePayType);
        if (ret != UPPayAssistEx.PLUGIN_VALID) {
            manager.unregisterReceiver(receiver);
            if (resultCallback != null) {
                resultCallback.onFailure(PayParameter.UNIONPAY, new PayResult(-1, "银联支付控件不可用", ret));
            }
        }
    }

    static void dispatch(String payResult, PayResultCallback callback) {
        if (callback == null) {
            return;
        }
        if ("success".equalsIgnoreCase(payResult)) {
            callback.onSuccess(PayParameter.UNIONPAY, new PayResult(0, payResult));
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            callback.onCancel(PayParameter.UNIONPAY, new PayResult(-2, payResult));
        } else {
            callback.onFailure(PayParameter.UNIONPAY, new PayResult(-1, payResult));
        }
    }
}
