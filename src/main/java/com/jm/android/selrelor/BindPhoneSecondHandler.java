package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.tools.ToastUtil;

/**
 * UI side of the second bind step: 1 shows the seconds left before a resend, 2 frees the resend
 * button, 222 (the account is bound) closes both steps with 15013, 333 shows why binding failed.
 */
class BindPhoneSecondHandler extends Handler {
    final BindPhoneSecondActivity activity;

    BindPhoneSecondHandler(BindPhoneSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.resendButton.setText(msg.arg1 + "秒后重新获取");
                break;
            case 2:
                activity.resendButton.setText("重新获取");
                activity.resendButton.setEnabled(true);
                break;
            case 222:
                activity.cancelProgressDialog();
                activity.setResult(15013);
                activity.finish();
                break;
            case 333:
                activity.cancelProgressDialog();
                activity.submitting = false;
                String message = msg.obj instanceof String ? (String) msg.obj : "";
                ToastUtil.makeText(activity, TextUtils.isEmpty(message) ? "绑定失败" : message, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
