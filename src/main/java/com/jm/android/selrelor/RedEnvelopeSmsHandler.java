/*
 * Main-thread handler that drives the SMS verification screen from messages posted by
 * SendCodeListener, VerifyCheckListener and CountdownTask2. Code 1 is a send-code result, 2 a
 * verify result, 3 and 5 error texts, 4 a captcha image and 6 a countdown tick. A successful send
 * disables the send button and starts a one-second timer whose ticks return here as code 6 until
 * sixty have passed.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jmav.event.VerifySuccessEvent;
import com.jm.android.selrelor.handler.RedEnvelopeVerifyServerDataHandler;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

class RedEnvelopeSmsHandler extends Handler {
    final RedEnvelopeSMSVerifyActivity activity;

    RedEnvelopeSmsHandler(final RedEnvelopeSMSVerifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        // Every message, countdown ticks included, hides the loading indicator first.
        activity.hideLoading();
        switch (message.what) {
            case 1:
            {
                RedEnvelopeVerifyServerDataHandler.Data data = (RedEnvelopeVerifyServerDataHandler.Data) message.obj;
                // Null data shows a failure toast and re-enables sending so the user can retry at
                // once.
                if (data == null) {
                    activity.showToast("获取验证码失败");
                    activity.enableSend();
                    break;
                }
                activity.showToast(data.msg);
                // Only a success type starts the countdown; the counter resets to 0 and the first
                // tick fires after one second.
                if ("success".equalsIgnoreCase(data.type)) {
                    activity.sendButton.setEnabled(false);
                    activity.countdown = 0;
                    activity.timer = new Timer();
                    activity.countdownTask = new CountdownTask2(this);
                    activity.timer.schedule(activity.countdownTask, 1000L, 1000L);
                }
                break;
            }
            case 2:
            {
                // Null data, posted for a non-1 result or a failed verify, falls through to clear
                // the code and re-enable sending, as does a type other than success.
                RedEnvelopeVerifyServerDataHandler.Data data = (RedEnvelopeVerifyServerDataHandler.Data) message.obj;
                if (data != null) {
                    activity.showToast(data.msg);
                    if ("success".equalsIgnoreCase(data.type)) {
                        // The event is posted before finish.
                        activity.setResult(Activity.RESULT_OK);
                        EventBus.getDefault().post(new VerifySuccessEvent());
                        activity.finish();
                        break;
                    }
                }
                activity.clearCode();
                activity.enableSend();
                break;
            }
            case 3:
            {
                String text = (String) message.obj;
                // An empty or null text falls back to the default send-failure message.
                String toast = TextUtils.isEmpty(text) ? "获取验证码失败" : text;
                activity.showToast(toast);
                activity.enableSend();
                break;
            }
            case 4:
            {
                // A null drawable reports a captcha image failure instead.
                Drawable drawable = (Drawable) message.obj;
                if (drawable != null) {
                    activity.captchaView.setImageDrawable(drawable);
                    break;
                }
                activity.showToast("获取图片验证码失败");
                break;
            }
            case 5:
            {
                String text = (String) message.obj;
                String toast = TextUtils.isEmpty(text) ? "获取图片验证码失败" : text;
                activity.showToast(toast);
                break;
            }
            case 6:
            {
                // Countdown tick, re-enables the buttons after 60 seconds
                activity.countdown++;
                // For example, the sixtieth tick makes countdown 60, so both buttons re-enable and
                // the timer stops, while the first tick shows 59 seconds left.
                if (activity.countdown > 59) {
                    activity.resendButton.setEnabled(true);
                    activity.sendButton.setEnabled(true);
                    activity.sendButton.setText("获取校验码");
                } else {
                    activity.sendButton.setText("重新获取(" + (60 - activity.countdown) + ")");
                    // The resend button stays disabled on every tick while the countdown runs.
                    if (activity.resendButton.isEnabled()) {
                        activity.resendButton.setEnabled(false);
                    }
                }
                if (activity.countdown > 59) {
                    activity.timer.cancel();
                }
                break;
            }
            default:
                break;
        }
    }
}
