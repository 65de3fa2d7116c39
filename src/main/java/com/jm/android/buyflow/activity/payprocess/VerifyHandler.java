/*
 * Turns codes posted to PayVerifyActivity's handler into UI work for the verify screen, reading
 * the message, sendCodeResult, codeImageData and elapsedSeconds fields set by whoever posts each
 * code. Codes 222 and 621 both toast, set result 1002 and close the screen; 622 shows the message,
 * resets the verification and clears the message. 611 starts a one-second Timer running
 * VerifyCountdownTask, whose 888 ticks run the countdown; 612 may restart it from the server's
 * left time. 891 shows the fetched code image.
 */
package com.jm.android.buyflow.activity.payprocess;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.util.ToastUtils;

import java.util.Timer;

/**
 * Handles the verify screen's messages. The progress dialog is dismissed for every message but a
 * countdown tick (888) before isActive is checked.
 */
class VerifyHandler extends Handler {
    final PayVerifyActivity activity;

    VerifyHandler(PayVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != 888) {
            activity.dismissProgressDialog();
        }
        // While isActive is false every code is ignored, ticks included, so elapsedSeconds
        // advances only while the screen is active.
        if (activity.isActive) {
            switch (msg.what) {
                case 222: {
                    ToastUtils.makeToast(activity, "验证成功!", Toast.LENGTH_SHORT).show();
                    // The result code is set before finish() so the calling screen receives it.
                    activity.setResult(1002);
                    activity.finish();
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
                case 444: {
                    ToastUtils.showShort(activity.context, activity.message);
                    break;
                }
                case 611: {
                    ToastUtils.makeToast(activity, activity.message, Toast.LENGTH_LONG).show();
                    // Only the send-code button is disabled here; the first 888 tick disables the
                    // confirm button if it is still enabled.
                    activity.sendCodeButton.setEnabled(false);
                    activity.elapsedSeconds = 0;
                    activity.timer = new Timer();
                    activity.timerTask = new VerifyCountdownTask(this);
                    activity.timer.schedule(activity.timerTask, 1000L, 1000L);
                    break;
                }
                case 612: {
                    if (activity.message == null || "".equals(activity.message)) {
                        ToastUtils.showShort(activity.context, "获取校验码失败");
                    } else {
                        ToastUtils.makeToast(activity, activity.message, Toast.LENGTH_SHORT).show();
                    }

                    // resume the countdown from the time the server reports as left
                    if (activity.sendCodeResult.data_left_time > 0 && activity.sendCodeResult.data_left_time < 59) {
                        activity.sendCodeButton.setEnabled(false);
                        activity.elapsedSeconds = 60 - activity.sendCodeResult.data_left_time;
                        activity.timer = new Timer();
                        activity.timerTask = new PayVerifyCountdownTask(this);
                        activity.timer.schedule(activity.timerTask, 1000L, 1000L);
                    }
                    break;
                }
                case 621: {
                    ToastUtils.makeToast(activity, "验证成功!", Toast.LENGTH_SHORT).show();
                    activity.setResult(1002);
                    activity.finish();
                    break;
                }
                case 622: {
                    if (activity.message != null && !"".equals(activity.message)) {
                        ToastUtils.makeToast(activity, activity.message, Toast.LENGTH_SHORT).show();
                    }
                    activity.resetVerification();
                    // Clearing the message after the toast means a later code that does not set it
                    // finds it empty.
                    activity.message = "";
                    break;
                }
                case 888: {
                    // one countdown tick; the buttons are released after 60 seconds
                    activity.elapsedSeconds++;
                    // Ticks 1 to 59 show 60 − elapsedSeconds (59 down to 1) and keep the confirm
                    // button disabled; the 60th tick enables both buttons and restores the label.
                    if (activity.elapsedSeconds > 59) {
                        activity.confirmButton.setEnabled(true);
                        activity.sendCodeButton.setEnabled(true);
                        activity.sendCodeButton.setText("获取校验码");
                    } else {
                        activity.sendCodeButton.setText("重新获取(" + (60 - activity.elapsedSeconds) + ")");
                        if (activity.confirmButton.isEnabled()) {
                            activity.confirmButton.setEnabled(false);
                        }
                    }
                    if (activity.elapsedSeconds > 59) {
                        // Cancelling stops the ticks; the next 611 or 612 creates a fresh Timer.
                        activity.timer.cancel();
                    }
                    break;
                }
                case 891: {
                    // Relies on codeImageData having been stored before 891 was posted.
                    activity.codeImageView.setBackgroundDrawable(activity.codeImageData.drawable);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
