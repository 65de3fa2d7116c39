/*
 * Runs on the UI thread and acts on results from the verify screen's tasks. Codes 222 and 621 show
 * a toast, set result 1002 and finish the activity; 333, 444 and 612 show alerts; 622 shows an
 * alert whose button reloads the image code; 891 shows the fetched code image. Codes 611 and 612
 * start a Timer that posts 888 once a second, and each 888 advances the activity's countdown
 * seconds until the send button is enabled again at 60.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.PayVerifyActivity;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.Timer;

public class VerifyHandler extends Handler
{

    public VerifyHandler(PayVerifyActivity payverifyactivity)
    {
        activity = payverifyactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // The progress dialog is dismissed on every message but a countdown tick (888).
        if(message.what != 888)
            activity.cancelProgressDialog();
        // The activity check comes after the dialog cancel, so an inactive activity still loses
        // its progress dialog but gets no other update.
        if(!activity.active)
            return;
        switch(message.what)
        {
        case 222:
            ToastTools.makeText(activity, "\u9A8C\u8BC1\u6210\u529F!", Toast.LENGTH_SHORT).show();
            activity.setResult(1002);
            activity.finish();
            break;

        case 333:
            if(activity.m_sMessage != null && !"".equals(activity.m_sMessage))
                activity.alertDialog(activity.m_sMessage);
            else
                activity.alertDialog("\u83B7\u53D6\u6570\u636E\u5931\u8D25");
            break;

        case 444:
            activity.alertDialog(activity.m_sMessage);
            break;

        case 611:
            ToastTools.makeText(activity, "\u6821\u9A8C\u7801\u5DF2\u7ECF\u53D1\u5230\u624B\u673A\u91CC,\u8BF7\u5728\u4E0A\u65B9\u8F93\u5165.", Toast.LENGTH_LONG).show();
            PayVerifyActivity.getSendCodeButton(activity).setEnabled(false);
            // Counting starts at 0 and runs to 60, so a fresh send disables the button for 60
            // one-second ticks.
            PayVerifyActivity.setCountdownSeconds(activity, 0);
            PayVerifyActivity.setCountdownTimer(activity, new Timer());
            PayVerifyActivity.setCountdownTask(activity, new VerifyCountdownTask(this));
            // Delay and period are both 1000 ms, so ticks arrive about once a second from the
            // timer thread.
            PayVerifyActivity.getCountdownTimer(activity).schedule(PayVerifyActivity.getCountdownTask(activity), 1000L, 1000L);
            break;

        case 612:
            if(activity.m_sMessage != null && !"".equals(activity.m_sMessage))
                activity.alertDialog(activity.m_sMessage);
            else
                activity.alertDialog("\u83B7\u53D6\u6821\u9A8C\u7801\u5931\u8D25");
            // the server still blocks resending: resume the countdown from its remaining time
            if(activity.sendCodeHandler.leftTime > 0 && activity.sendCodeHandler.leftTime < 59)
            {
                PayVerifyActivity.getSendCodeButton(activity).setEnabled(false);
                // Seconds start at 60 minus leftTime so the label follows the server's remaining
                // time: leftTime 30 sets the count to 30, the first tick makes it 31 and the label
                // reads 29, and the button is enabled again after 30 ticks.
                PayVerifyActivity.setCountdownSeconds(activity, 60 - activity.sendCodeHandler.leftTime);
                PayVerifyActivity.setCountdownTimer(activity, new Timer());
                PayVerifyActivity.setCountdownTask(activity, new VerifyCountdownRetryTask(this));
                PayVerifyActivity.getCountdownTimer(activity).schedule(PayVerifyActivity.getCountdownTask(activity), 1000L, 1000L);
            }
            break;

        case 621:
            ToastTools.makeText(activity, "\u9A8C\u8BC1\u6210\u529F!", Toast.LENGTH_SHORT).show();
            activity.setResult(1002);
            activity.finish();
            break;

        case 622:
            if(activity.m_sMessage == null || "".equals(activity.m_sMessage))
                activity.m_sMessage = "\u9A8C\u8BC1\u5931\u8D25!";
            activity.alertCustomeDialog(activity, "\u5C0F\u7F8E\u63D0\u793A", activity.m_sMessage, "\u786E\u5B9A", new RetryDialogClickListener(this), null, null);
            // m_sMessage is emptied once shown, so the same text is not carried into the next
            // message.
            activity.m_sMessage = "";
            break;

        case 888:
            // one tick of the 60 second resend countdown
            PayVerifyActivity.incrementCountdownSeconds(activity);
            // The count passes 59 only on the 60th tick from 0; the image-code area and the send
            // button are then enabled again and the label is reset.
            if(PayVerifyActivity.getCountdownSeconds(activity) > 59)
            {
                PayVerifyActivity.getImageCodeLayout(activity).setEnabled(true);
                PayVerifyActivity.getSendCodeButton(activity).setEnabled(true);
                PayVerifyActivity.getSendCodeButton(activity).setText("\u83B7\u53D6\u6821\u9A8C\u7801");
            } else
            {
                // The label shows the remaining seconds, so a count of 45 gives 15; the image-code
                // area stays disabled while counting.
                PayVerifyActivity.getSendCodeButton(activity).setText((new StringBuilder()).append("\u91CD\u65B0\u83B7\u53D6(").append(60 - PayVerifyActivity.getCountdownSeconds(activity)).append(")").toString());
                if(PayVerifyActivity.getImageCodeLayout(activity).isEnabled())
                    PayVerifyActivity.getImageCodeLayout(activity).setEnabled(false);
            }
            // The timer is cancelled on the same tick that enables the button again, so no further
            // 888 ticks follow.
            if(PayVerifyActivity.getCountdownSeconds(activity) > 59)
                PayVerifyActivity.getCountdownTimer(activity).cancel();
            break;

        case 891:
            // The drawable comes from the code-image response that GetVerifyCodeTask filled before
            // it sent 891.
            PayVerifyActivity.getCodeImageView(activity).setBackgroundDrawable(PayVerifyActivity.getCodeImageHandler(activity).drawable);
            break;

        default:
            break;
        }
    }

    final PayVerifyActivity activity;
}
