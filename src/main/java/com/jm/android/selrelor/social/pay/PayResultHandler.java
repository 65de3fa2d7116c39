/*
 * Parses the Alipay result string carried by message 1 into a status and maps that status to one
 * of the listener's callbacks, showing a toast for three of the four outcomes. It runs on the
 * thread whose Looper the handler is bound to, and it relies on startPay having already set the
 * processor's activity and callback.
 */
package com.jm.android.selrelor.social.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.alipay.AlipayResult;

class PayResultHandler extends Handler {

    final PayProcessor processor;

    PayResultHandler(PayProcessor processor) {
        super();
        this.processor = processor;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // Only the code sent by AlipayTask is handled; every other message falls to default
            // and is dropped.
            case 1: {
                AlipayResult ap = new AlipayResult((String) msg.obj);

                String resultinfo = ap.getResultStatus();
                String resultStatus = resultinfo;
                // "9000" toasts success and calls onPrimary, "8000" toasts that the result is
                // being confirmed and calls onDismiss, "6001" calls onSecondary with no toast, and
                // any other value, including null, toasts failure and calls onCancel.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(processor.activity, "支付成功", Toast.LENGTH_SHORT).show();
                    processor.callback.onPrimary();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(processor.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    processor.callback.onDismiss();
                }else if(TextUtils.equals(resultStatus, "6001")){
                    processor.callback.onSecondary();
                }else {
                    // 其他值判断为支付失败
                    Toast.makeText(processor.activity, "支付失败", Toast.LENGTH_SHORT).show();
                    processor.callback.onCancel();
                }
                break;
            }
            default:
                break;
        }
    }
}
