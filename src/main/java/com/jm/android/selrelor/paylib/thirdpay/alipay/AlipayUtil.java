package com.jm.android.selrelor.paylib.thirdpay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.jm.android.selrelor.alipay.AlipayResult;
import com.jm.android.selrelor.paylib.thirdpay.PayParameter;
import com.jm.android.selrelor.paylib.thirdpay.PayResult;
import com.jm.android.selrelor.paylib.thirdpay.PayResultCallback;
import com.jm.android.selrelor.paylib.thirdpay.PaymentUtil;

/**
 * Pays through the Alipay client. PayTask blocks, so it runs on its own thread; the result comes
 * back on the main thread by its resultStatus: 9000 paid, 8000 still being confirmed, 6001
 * cancelled by the user, anything else failed (the status is kept as subCode).
 */
public class AlipayUtil extends PaymentUtil {

    @Override
    public void pay(final Activity context, PayParameter paySignData, final PayResultCallback resultCallback) {
        final String sign = ((AlipayNativeSign) paySignData).sign;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(context).pay(sign, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(result, resultCallback);
                    }
                });
            }
        }).start();
    }

    static void dispatch(String rawResult, PayResultCallback callback) {
        if (callback == null) {
            return;
        }
        AlipayResult result = new AlipayResult(rawResult);
        String status = result.getResultStatus();
        String memo = result.getMemo();
        if ("9000".equals(status)) {
            callback.onSuccess(PayParameter.ALIPAY, new PayResult(0, memo, 9000));
        } else if ("8000".equals(status)) {
            callback.onPending(PayParameter.ALIPAY, new PayResult(1, memo, 8000));
        } else if ("6001".equals(status)) {
            callback.onCancel(PayParameter.ALIPAY, new PayResult(-2, memo, 6001));
        } else {
            int subCode = 0;
            try {
                subCode = Integer.parseInt(status);
            } catch (NumberFormatException ignored) {
            }
            callback.onFailure(PayParameter.ALIPAY, new PayResult(-1, memo, subCode));
        }
    }
}
