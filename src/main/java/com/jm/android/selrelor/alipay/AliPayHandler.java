/*
 * Handler that receives results posted by the sign request runnable (222, 333, 444) and the plugin
 * wait runnable (555) and acts on AliPayActivity. Every message first cancels the loading dialog;
 * it is then acted on only while the activity's isRunning flag is set, so results arriving after
 * that flag clears are dropped.
 */
package com.jm.android.selrelor.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class AliPayHandler extends Handler {
    final AliPayActivity activity;

    AliPayHandler(AliPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.cancel();
        }
        if (this.activity.isRunning) {
            switch (msg.what) {
                case 222:
                    // Payment starts only if the sign handler holds a non-empty result; otherwise
                    // the message is dropped silently.
                    if (!TextUtils.isEmpty(this.activity.signHandler.result)) {
                        this.activity.startPay();
                        return;
                    }
                    return;
                case 333:
                    // A null or empty server message is replaced with a fixed fallback text before
                    // showing.
                    if (this.activity.message == null || "".equals(this.activity.message)) {
                        this.activity.showMessage("获取数据失败");
                        return;
                    } else {
                        this.activity.showMessage(this.activity.message);
                        return;
                    }
                case 444:
                    this.activity.showMessage(this.activity.message);
                    return;
                case 555:
                    this.activity.onAlipayPluginInstalled();
                    return;
                default:
                    return;
            }
        }
    }
}
