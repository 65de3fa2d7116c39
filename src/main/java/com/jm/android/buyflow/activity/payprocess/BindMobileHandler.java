/*
 * Drives the bind-mobile screen from integer message codes posted by the request callbacks and
 * countdown tasks. Result messages read responseMessage, sendCodeResult or codeImageData from the
 * activity, so senders must set those fields before posting. Success (222 or 621) sets result 1002
 * and finishes. A sent code (611, or 612 with time left) starts a Timer whose one-second ticks
 * (888) count elapsedSeconds up to 60 while the get-code and submit buttons stay locked. Failed
 * binds (613, 622) reload the code image.
 */
package com.jm.android.buyflow.activity.payprocess;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.util.ToastUtils;
import com.jm.android.res.ResourceIds;

import java.util.Timer;

// Handles request results and countdown ticks on the UI thread
class BindMobileHandler extends Handler {
    final PayBindMobileActivity activity;

    BindMobileHandler(PayBindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message but a countdown tick (888) closes the progress dialog, even one that is
        // then ignored because the activity is in the background.
        if (msg.what != 888) {
            this.activity.dismissProgressDialog();
        }
        // Off-screen, every message is dropped, ticks included, so elapsedSeconds does not advance
        // while the activity is in the background.
        if (this.activity.isForeground) {
            switch (msg.what) {
                // 222 and 621 take the same path: a toast, result code 1002 for the caller, then
                // finish.
                case 222:
                    ToastUtils.makeToast(this.activity, "绑定成功!", Toast.LENGTH_SHORT).show();
                    this.activity.setResult(1002);
                    this.activity.finish();
                    return;
                case 333:
                    // A null or empty server message falls back to a fixed text.
                    if (this.activity.responseMessage == null || "".equals(this.activity.responseMessage)) {
                        ToastUtils.showShort(this.activity.context, "获取数据失败");
                        return;
                    } else {
                        ToastUtils.showShort(this.activity.context, this.activity.responseMessage);
                        return;
                    }
                case 444:
                    ToastUtils.showShort(this.activity.context, this.activity.responseMessage);
                    return;
                // Code sent: lock the get-code button and count from 0. The first tick fires after
                // 1000 ms and then every 1000 ms, so the button unlocks on the 60th tick.
                case 611:
                    ToastUtils.makeToast(this.activity.context, this.activity.responseMessage, Toast.LENGTH_LONG).show();
                    this.activity.getCodeButton.setEnabled(false);
                    this.activity.elapsedSeconds = 0;
                    this.activity.countdownTimer = new Timer();
                    this.activity.countdownTask = new BindMobileCountdownTask(this);
                    this.activity.countdownTimer.schedule(this.activity.countdownTask, 1000, 1000);
                    return;
                case 612:
                    if (this.activity.responseMessage == null || "".equals(this.activity.responseMessage)) {
                        ToastUtils.showShort(this.activity.context, "获取校验码失败");
                    } else {
                        ToastUtils.makeToast(this.activity.context, this.activity.responseMessage, Toast.LENGTH_SHORT).show();
                    }
                    // Only a remaining wait of 1 to 58 seconds resumes the countdown. For example,
                    // data_left_time 20 sets elapsedSeconds to 40, so the first tick shows 19 and
                    // the button unlocks 20 ticks later. Other values leave the button as it is.
                    if (this.activity.sendCodeResult.data_left_time > 0 && this.activity.sendCodeResult.data_left_time < 59) {
                        this.activity.getCodeButton.setEnabled(false);
                        this.activity.elapsedSeconds = 60 - this.activity.sendCodeResult.data_left_time;
                        this.activity.countdownTimer = new Timer();
                        this.activity.countdownTask = new BindMobileResendCountdownTask(this);
                        this.activity.countdownTimer.schedule(this.activity.countdownTask, 1000, 1000);
                    }
                    return;
                // The bind was not accepted: show the message if there is one, then reload the
                // code image.
                case 613:
                    if (!TextUtils.isEmpty(this.activity.responseMessage)) {
                        ToastUtils.showShort(this.activity.context, this.activity.responseMessage);
                    }
                    this.activity.refreshCodeImage();
                    return;
                case 621:
                    ToastUtils.makeToast(this.activity, "绑定成功!", Toast.LENGTH_SHORT).show();
                    this.activity.setResult(1002);
                    this.activity.finish();
                    return;
                case 622:
                    if (this.activity.responseMessage == null || "".equals(this.activity.responseMessage)) {
                        // With an empty message a fixed text is shown, and the message is cleared
                        // again below.
                        ToastUtils.makeToast(this.activity, "绑定失败!", Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.makeToast(this.activity, this.activity.responseMessage, Toast.LENGTH_SHORT).show();
                    }
                    this.activity.refreshCodeImage();
                    this.activity.responseMessage = "";
                    return;
                case 888:
                    // One countdown tick; the button is unlocked after 60 seconds
                    this.activity.elapsedSeconds++;
                    // At 60, both buttons are re-enabled and the get-code label is restored; below
                    // 60, the label shows the seconds left, 60 minus elapsedSeconds.
                    if (this.activity.elapsedSeconds > 59) {
                        this.activity.submitButton.setEnabled(true);
                        this.activity.submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonEnabledBackground);
                        this.activity.getCodeButton.setEnabled(true);
                        this.activity.getCodeButton.setText("获取校验码");
                    } else {
                        this.activity.getCodeButton.setText("重新获取(" + (60 - this.activity.elapsedSeconds) + ")");
                        // The submit button is switched off only while it is still enabled, so its
                        // background is not reset on every tick.
                        if (this.activity.submitButton.isEnabled()) {
                            this.activity.submitButton.setEnabled(false);
                            this.activity.submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonDisabledBackground);
                        }
                    }
                    // Once unlocked, the Timer is cancelled so no more ticks arrive; a later 611
                    // or 612 creates a new Timer.
                    if (this.activity.elapsedSeconds > 59) {
                        this.activity.countdownTimer.cancel();
                        return;
                    }
                    return;
                // Shows the image stored by the code-image callback; codeImageData must be set
                // before 891 is posted.
                case 891:
                    this.activity.codeImageView.setBackgroundDrawable(this.activity.codeImageData.drawable);
                    return;
                default:
                    return;
            }
        }
    }
}
