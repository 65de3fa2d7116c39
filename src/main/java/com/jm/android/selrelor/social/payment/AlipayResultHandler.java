/*
 * Runs on the main looper and turns the raw result string that AlipayTask posts as message 1 into
 * a toast and a single PayCallback method on the owning PaymentFlow.
 */
package com.jm.android.selrelor.social.payment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.alipay.AlipayResult;

class AlipayResultHandler implements Handler.Callback {

    final PaymentFlow payment;

    AlipayResultHandler(PaymentFlow payment) {
        this.payment = payment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be the String from PayTask.pay; AlipayResult extracts the status.
                AlipayResult payResult = new AlipayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus(); // 判断resultStatus 为"9000"则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // payment.activity was stored by pay() before the worker thread started.
                    Toast.makeText(payment.activity, "支付成功", Toast.LENGTH_SHORT).show();
                    payment.payCallback.onPaySuccess();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // "8000"代表支付结果还在等待确认
                    Toast.makeText(payment.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    // A pending confirmation is reported through onPayFinish, not onPaySuccess.
                    payment.payCallback.onPayFinish();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // 用户中途取消支付操作
                    payment.payCallback.onPayCancel();
                } else {
                    // Every other status, null included, is treated as failure, since
                    // TextUtils.equals returns false against a null status.
                    Toast.makeText(payment.activity, "支付失败", Toast.LENGTH_SHORT).show();
                    payment.payCallback.onPayFailure();

                }
                break;
            default:
                break;
        }
        return false;
    }
}
