/*
 * Background job that posts the hash id to the lottery stage endpoint and lets the activity's
 * lottery handler parse the reply. It then reports the outcome to the details screen's message
 * handler. A result of 1 sets the request code to 3 and sends 222. Any other result stores a
 * prompt text and sends 444.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.PraiseDetailsActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class LotteryStageDetailsTask implements Runnable {
    final PraiseDetailsActivity activity;
    final String hashId;

    public LotteryStageDetailsTask(PraiseDetailsActivity act, String hashId) {
        this.activity = act;
        this.hashId = hashId;
    }

    public void run() {
        Message message;
        Map<String, String> map = new HashMap<String, String>();
        map.put("hash_id", hashId);
        int b = SelreLorConnective.PostRequestAndParse(activity,
                "lottery/user_lottery_stage.json", map, PraiseDetailsActivity.getCheckLotteryHandler(activity));
        // This check runs only after the blocking request has returned, so a screen that finished
        // while waiting receives no message.
        if (activity == null || PraiseDetailsActivity.getMessageHandler(activity) == null
                || activity.isFinishing())
            return;
        if (b == 1) {
            PraiseDetailsActivity.setRequestCode(activity, 3);
            message = PraiseDetailsActivity.getMessageHandler(activity).obtainMessage(
                    222);
            PraiseDetailsActivity.getMessageHandler(activity).sendMessage(message);
        } else {
            // The prompt is stored in m_sMessage before 444 is sent, so the receiver can read it
            // when it shows the error.
            activity.m_sMessage = SelreLorConnective.getPromptMsg(b);
            message = PraiseDetailsActivity.getMessageHandler(activity).obtainMessage(
                    444);
            PraiseDetailsActivity.getMessageHandler(activity).sendMessage(message);
        }
    }
}
