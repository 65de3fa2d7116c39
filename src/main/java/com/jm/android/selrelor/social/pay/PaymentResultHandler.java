/*
 * Turns the Alipay result message sent by AlipayPayRunnable into a toast and a PageStateListener
 * call on the payment's callback.
 */
package com.jm.android.selrelor.social.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.alipay.AlipayResult;

class PaymentResultHandler extends Handler {
    final BasePayment payment;

    PaymentResultHandler(BasePayment basePayment) {
        this.payment = basePayment;
    }

    @Override
    public void handleMessage(Message message) {
        // Only messages with what 1 are handled; all others are ignored.
        switch (message.what) {
            // Result string of the Alipay payment
            case 1:
                String resultStatus = new AlipayResult((String) message.obj).getResultStatus();
                // Status "9000" shows the 支付成功 toast and calls onShown. "8000" shows the 支付结果确认中
                // toast and calls onLoadFinish. "6001" calls onHidden with no toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(this.payment.activity, "支付成功", android.widget.Toast.LENGTH_SHORT).show();
                    this.payment.callback.onShown();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(this.payment.activity, "支付结果确认中", android.widget.Toast.LENGTH_SHORT).show();
                    this.payment.callback.onLoadFinish();
                } else if(TextUtils.equals(resultStatus, "6001")){
                    this.payment.callback.onHidden();
                } else{
                    Toast.makeText(this.payment.activity, "支付失败", android.widget.Toast.LENGTH_SHORT).show();
                    this.payment.callback.onLoadStart();
                }

        }
    }
}
