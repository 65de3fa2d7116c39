/*
 * Drives the mobile-binding screen on the UI thread from messages posted by PayBindSendCodeTask,
 * TryBindTask, the timer tasks and other senders. Send-code results (611/612) start a resend
 * countdown. Ticks (888) update the send button and image-code area until the count passes 59.
 * Bind results (621/622) either close the screen with result 1002 or show a dialog whose confirm
 * reloads the image code. m_sMessage is the shared channel: the tasks fill it before posting, and
 * the handler displays it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.PayBindMobileActivity;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.Timer;

public class PayBindHandler extends Handler {
    final PayBindMobileActivity activity;

    public PayBindHandler(PayBindMobileActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // Dismissed before the isActive check, so it is cleared even when the screen is no longer
        // active; a countdown tick (888) leaves it.
        if (msg.what != 888) {
            this.activity.cancelProgressDialog();
        }
        // Messages arriving after the screen stops being active are dropped, countdown ticks
        // included.
        if (this.activity.active) {
            switch (msg.what) {
                case 222 /*222*/:
                    ToastTools.makeText(this.activity, "绑定成功!", Toast.LENGTH_SHORT).show();
                    this.activity.setResult(1002);
                    this.activity.finish();
                    return;
                case 333 /*333*/:
                    if (this.activity.m_sMessage == null || "".equals(this.activity.m_sMessage)) {
                        this.activity.alertDialog("获取数据失败");
                        return;
                    } else {
                        this.activity.alertDialog(this.activity.m_sMessage);
                        return;
                    }
                case 444 /*444*/:
                    this.activity.alertDialog(this.activity.m_sMessage);
                    return;
                // Starts the countdown from 0, with a tick every second after a one-second delay;
                // the send button stays disabled until the count passes 59.
                case 611 /*611*/:
                    ToastTools.makeText(this.activity, "校验码已经发到手机里,请在上方输入.", Toast.LENGTH_LONG).show();
                    PayBindMobileActivity.getSendCodeButton(this.activity).setEnabled(false);
                    this.activity.countdown = 0;
                    this.activity.countdownTimer = new Timer();
                    this.activity.countdownTask = new ResendTimerTask(this);
                    this.activity.countdownTimer.schedule(this.activity.countdownTask, 1000, 1000);
                    return;
                case 612 /*612*/:
                    if (this.activity.m_sMessage == null || "".equals(this.activity.m_sMessage)) {
                        this.activity.alertDialog("获取校验码失败");
                    } else {
                        this.activity.alertDialog(this.activity.m_sMessage);
                    }
                    // Only when the server reports a remaining wait of 1 to 58 does the countdown
                    // resume, with countdown = 60 - leftTime; leftTime 45 gives 15, so about 45
                    // seconds remain. Other values leave the button enabled.
                    if (this.activity.sendCodeHandler.leftTime > 0 && this.activity.sendCodeHandler.leftTime < 59) {
                        PayBindMobileActivity.getSendCodeButton(this.activity).setEnabled(false);
                        this.activity.countdown = 60 - this.activity.sendCodeHandler.leftTime;
                        this.activity.countdownTimer = new Timer();
                        this.activity.countdownTask = new CountdownTimerTask(this);
                        this.activity.countdownTimer.schedule(this.activity.countdownTask, 1000, 1000);
                        return;
                    }
                    return;
                case 621 /*621*/:
                    ToastTools.makeText(this.activity, "绑定成功!", Toast.LENGTH_SHORT).show();
                    this.activity.setResult(1002);
                    this.activity.finish();
                    return;
                case 622 /*622*/:
                    if (this.activity.m_sMessage == null || "".equals(this.activity.m_sMessage)) {
                        // An empty failure text is replaced by a default for the dialog, then
                        // cleared afterwards so a later message does not reuse it.
                        this.activity.m_sMessage = "绑定失败!";
                    }
                    this.activity.alertCustomeDialog(this.activity, "小美提示", this.activity.m_sMessage, "确定", new DialogConfirmListener(this), null, null);
                    this.activity.m_sMessage = "";
                    return;
                case 888 /*888*/:
                    // The label shows 60 minus countdown, so countdown 15 reads 45. Once countdown
                    // exceeds 59, the image-code layout and button are re-enabled, the label
                    // resets and the timer is cancelled.
                    PayBindMobileActivity.nextCountdown(this.activity);
                    if (this.activity.countdown > 59) {
                        PayBindMobileActivity.getImageCodeLayout(this.activity).setEnabled(true);
                        PayBindMobileActivity.getImageCodeLayout(this.activity).setBackgroundResource(2130968592);
                        PayBindMobileActivity.getSendCodeButton(this.activity).setEnabled(true);
                        PayBindMobileActivity.getSendCodeButton(this.activity).setText("获取校验码");
                    } else {
                        PayBindMobileActivity.getSendCodeButton(this.activity).setText("重新获取(" + (60 - this.activity.countdown) + ")");
                        // The layout is disabled and given its disabled background only once, on
                        // the first tick that finds it enabled.
                        if (PayBindMobileActivity.getImageCodeLayout(this.activity).isEnabled()) {
                            PayBindMobileActivity.getImageCodeLayout(this.activity).setEnabled(false);
                            PayBindMobileActivity.getImageCodeLayout(this.activity).setBackgroundResource(2130837630);
                        }
                    }
                    if (this.activity.countdown > 59) {
                        this.activity.countdownTimer.cancel();
                        return;
                    }
                    return;
                case 891 /*891*/:
                    // Shows the image that the code-image handler last loaded.
                    PayBindMobileActivity.getCodeImageView(this.activity).setBackgroundDrawable(PayBindMobileActivity.getCodeImageHandler(this.activity).drawable);
                    return;
                default:
                    return;
            }
        }
    }
}
