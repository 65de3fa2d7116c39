/*
 * Fetches the user's bind information from subscription/bind_info.json on a worker thread and
 * reports the result to the pay center's UI handler. The request reuses the activity's param map
 * and its shared bind-info parser, and the task then reads message and result from that parser.
 * Message 601 reports success, and 602 reports either a server refusal or a network failure.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.PayCenterActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class BindInfoTask2 implements Runnable {
    final PayCenterActivity activity;

    public BindInfoTask2(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // PostRequestAndParse fills the shared bind-info handler and returns 1 when the
            // exchange itself succeeded. The server's own verdict is then read from that handler's
            // result field.
            int status = SelreLorConnective.PostRequestAndParse(activity, "subscription/bind_info.json",
                    activity.param, PayCenterActivity.getBindinfoHandler(activity));
            // Nothing is posted once the activity is finishing or has no UI handler, so a closed
            // screen is never updated.
            if (PayCenterActivity.getUiHandler(activity) != null && activity != null && !activity.isFinishing()) {
                if (status == 1) {
                    activity.m_sMessage = PayCenterActivity.getBindinfoHandler(activity).message;
                    if (PayCenterActivity.getBindinfoHandler(activity).result == 1) {
                        Message msg2 = PayCenterActivity.getUiHandler(activity).obtainMessage(
                                601);
                        PayCenterActivity.getUiHandler(activity).sendMessage(msg2);
                    } else {
                        PayCenterActivity.getUiHandler(activity).sendMessage(
                                PayCenterActivity.getUiHandler(activity).obtainMessage(602));
                    }
                } else {
                    // On a network or server failure, the prompt text for the status code replaces
                    // the message. The same 602 code as a refused bind is then posted.
                    activity.m_sMessage = SelreLorConnective.getPromptMsg(status);
                    PayCenterActivity.getUiHandler(activity).sendMessage(
                            PayCenterActivity.getUiHandler(activity).obtainMessage(602));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
