/*
 * Drives the first re-bind step from message codes posted by its callbacks and countdown tasks. It
 * reads responseMessage, sendCodeResult and codeImageData from the activity, so senders must set
 * those first. A passed check (621) opens the second re-bind screen, sets result 1002 and finishes
 * this one. A failed check (622) shows a dialog whose confirm reloads the code image. A sent code
 * starts a one-second Timer whose ticks (888) lock the get-code button for 60 seconds.
 */
package com.jm.android.buyflow.activity.payprocess;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.util.ToastUtils;
import com.jm.android.jumeisdk.AppConstants;

import java.util.Timer;

// Handles request results and countdown ticks on the UI thread
class ReBindMobile1Handler extends Handler {
    final PayReBindMobile1Activity activity;

    ReBindMobile1Handler(PayReBindMobile1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message but a countdown tick (888) closes the progress dialog, including ones that
        // are then ignored off-screen.
        if (msg.what != 888) {
            this.activity.dismissProgressDialog();
        }
        // Off-screen, all messages are dropped, ticks included, so the countdown does not advance
        // in the background.
        if (this.activity.isForeground) {
            Intent intent;
            switch (msg.what) {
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
                // Code sent: count from 0 with the first tick after 1000 ms, so the get-code
                // button unlocks on the 60th tick.
                case 611:
                    ToastUtils.makeToast(this.activity, this.activity.responseMessage, Toast.LENGTH_LONG).show();
                    this.activity.getCodeButton.setEnabled(false);
                    this.activity.elapsedSeconds = 0;
                    this.activity.countdownTimer = new Timer();
                    this.activity.countdownTask = new ReBindMobile1CountdownTask(this);
                    this.activity.countdownTimer.schedule(this.activity.countdownTask, 1000, 1000);
                    return;
                case 612:
                    if (this.activity.responseMessage == null || "".equals(this.activity.responseMessage)) {
                        ToastUtils.showShort(this.activity.context, "获取校验码失败");
                    } else {
                        ToastUtils.makeToast(this.activity.context, this.activity.responseMessage, Toast.LENGTH_SHORT).show();
                    }
                    // Only 1 to 58 seconds left resumes the countdown. For example, data_left_time
                    // 45 sets elapsedSeconds to 15, the first tick shows 44, and the button
                    // unlocks 45 ticks later.
                    if (this.activity.sendCodeResult.data_left_time > 0 && this.activity.sendCodeResult.data_left_time < 59) {
                        this.activity.getCodeButton.setEnabled(false);
                        this.activity.elapsedSeconds = 60 - this.activity.sendCodeResult.data_left_time;
                        this.activity.countdownTimer = new Timer();
                        this.activity.countdownTask = new ReBindMobile1ResendCountdownTask(this);
                        this.activity.countdownTimer.schedule(this.activity.countdownTask, 1000, 1000);
                        return;
                    }
                    return;
                case 621:
                    // The second screen is started before this one finishes, and result 1002 goes
                    // to this activity's caller.
                    intent = new Intent(this.activity, PayReBindMobile2Activity.class);
                    this.activity.startActivity(intent);
                    this.activity.setResult(1002);
                    this.activity.finish();
                    return;
                case 622:
                    // An empty message gets a fallback text; the field is cleared after the dialog
                    // is built, so a later 622 without a message falls back again.
                    if (this.activity.responseMessage == null || "".equals(this.activity.responseMessage)) {
                        this.activity.responseMessage = "验证失败!";
                    }
                    // Confirming the dialog reloads the code image; dismissing it closes the
                    // progress dialog.
                    this.activity.showMessageDialog(AppConstants.DEFAULT_TITLE, this.activity.responseMessage, new ReBindMobile1RetryCallback(this), new ReBindMobile1DismissListener(this));
                    this.activity.responseMessage = "";
                    return;
                case 888:
                    // One countdown tick; the button is unlocked after 60 seconds
                    this.activity.elapsedSeconds++;
                    // At 60, the button is enabled and its label restored; below 60, the label
                    // shows 60 minus elapsedSeconds.
                    if (this.activity.elapsedSeconds > 59) {
                        this.activity.getCodeButton.setEnabled(true);
                        this.activity.getCodeButton.setEnabled(true);
                        this.activity.getCodeButton.setText("获取校验码");
                    } else {
                        this.activity.getCodeButton.setText("重新获取(" + (60 - this.activity.elapsedSeconds) + ")");
                        // The button is re-locked only when it is enabled, so repeated ticks do
                        // not call setEnabled again.
                        if (this.activity.getCodeButton.isEnabled()) {
                            this.activity.getCodeButton.setEnabled(false);
                        }
                    }
                    // After unlocking, the Timer is cancelled; a later 611 or 612 creates a new
                    // one.
                    if (this.activity.elapsedSeconds > 59) {
                        this.activity.countdownTimer.cancel();
                        return;
                    }
                    return;
                // codeImageData must be set before 891 is posted.
                case 891:
                    this.activity.codeImageView.setBackgroundDrawable(this.activity.codeImageData.drawable);
                    return;

                default:
                    return;
            }
        }
    }
}
