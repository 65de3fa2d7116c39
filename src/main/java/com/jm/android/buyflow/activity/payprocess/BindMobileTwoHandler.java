/*
 * Runs on the handler's thread and turns the codes posted by SendCodeCallback,
 * BindMobileCallbackTwo and the countdown tasks into UI changes on PayReBindMobile2Activity. It
 * reads the message, sendCodeResult and elapsedSeconds fields that those callers set before
 * posting. Codes 611 and 612 can start a Timer whose task posts 888 every second. Each 888
 * advances elapsedSeconds until the send-code button is re-enabled and the timer is cancelled.
 * Unknown codes are ignored.
 */
package com.jm.android.buyflow.activity.payprocess;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.util.ToastUtils;
import com.jm.android.jumeisdk.AppConstants;

import java.util.Timer;

class BindMobileTwoHandler extends Handler {

    final PayReBindMobile2Activity activity;

    BindMobileTwoHandler(PayReBindMobile2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Called before the isActive check, so the progress dialog closes for every message but a
        // countdown tick (888), even once the screen is inactive.
        if (msg.what != 888) {
            activity.dismissProgressDialog();
        }
        // While isActive is false every code is dropped, ticks included, so elapsedSeconds does
        // not advance then.
        if (activity.isActive) {
            switch (msg.what) {
                case 444: {
                    ToastUtils.showShort(activity.context, activity.message);
                    break;
                }
                case 333: {
                    if (activity.message == null || "".equals(activity.message)) {
                        ToastUtils.showShort(activity.context, "获取数据失败");
                    } else {
                        ToastUtils.showShort(activity.context, activity.message);
                    }
                    break;
                }
                case 611: {
                    ToastUtils.makeToast(activity, activity.message, Toast.LENGTH_LONG).show();
                    // The button stays disabled until the 888 ticks take elapsedSeconds past 59.
                    activity.sendCodeButton.setEnabled(false);
                    activity.elapsedSeconds = 0;
                    activity.timer = new Timer();
                    activity.timerTask = new FirstCountdownTask(this);
                    // The first tick comes after one second and then every second; elapsedSeconds
                    // starts at 0, so the first tick shows 59.
                    activity.timer.schedule(activity.timerTask, 1000L, 1000L);
                    break;
                }
                case 612: {
                    if (activity.message != null && !"".equals(activity.message)) {
                        ToastUtils.makeToast(activity.context, activity.message, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.showShort(activity.context, "获取校验码失败");
                    }

                    // resume the countdown from the time the server reports as left
                    if (activity.sendCodeResult.data_left_time > 0 && activity.sendCodeResult.data_left_time < 59) {
                        activity.sendCodeButton.setEnabled(false);
                        activity.elapsedSeconds = 60 - activity.sendCodeResult.data_left_time;
                        activity.timer = new Timer();
                        activity.timerTask = new SecondCountdownTask(this);
                        activity.timer.schedule(activity.timerTask, 1000L, 1000L);
                    }
                    break;
                }
                case 888: {
                    // one countdown tick; the button is released after 60 seconds
                    activity.elapsedSeconds++;
                    // Ticks 1 to 59 show 60 − elapsedSeconds (59 down to 1); the 60th tick
                    // restores the label and enables the button.
                    if (activity.elapsedSeconds > 59) {
                        activity.sendCodeButton.setEnabled(true);
                        activity.sendCodeButton.setEnabled(true);
                        activity.sendCodeButton.setText("获取校验码");
                    } else {
                        activity.sendCodeButton.setText("重新获取(" + (60 - activity.elapsedSeconds) + ")");
                        if (activity.sendCodeButton.isEnabled()) {
                            activity.sendCodeButton.setEnabled(false);
                        }
                    }

                    if (activity.elapsedSeconds > 59) {
                        // Cancelling stops further 888 posts; each restart creates a fresh Timer.
                        activity.timer.cancel();
                    }
                    break;
                }
                case 621: {
                    // A null or empty message gives a short toast and leaves the screen open;
                    // otherwise a dialog is shown whose confirm callback finishes the activity.
                    if (TextUtils.isEmpty(activity.message)) {
                        ToastUtils.makeToast(activity.context, "绑定成功!", Toast.LENGTH_SHORT).show();
                    } else {
                        activity.showMessageDialog(AppConstants.DIALOG_TITLE, activity.message, "确定", new FinishActivityCallback(this));
                    }
                    break;
                }
                case 622: {
                    if (TextUtils.isEmpty(activity.message)) {
                        ToastUtils.showShort(activity.context, "绑定失败");
                    } else {
                        ToastUtils.showShort(activity.context, activity.message);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
