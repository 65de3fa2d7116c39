/*
 * Background job that posts the hash id to the lottery stage endpoint, with the activity's lottery
 * handler parsing the reply. On a result of 1 it sets the request code to 3 and sends 222.
 * Otherwise it stores a prompt text and sends 444.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.PraiseActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class LotteryStageTask implements Runnable {
    final PraiseActivity activity;
    final String hashId;

    public LotteryStageTask(PraiseActivity act, String hashId) {
        this.activity = act;
        this.hashId = hashId;
    }

    public void run() {
        Message message;
        Map<String, String> map = new HashMap<String, String>();
        map.put("hash_id", hashId);
        int b = SelreLorConnective.PostRequestAndParse(activity,
                "lottery/user_lottery_stage.json", map, PraiseActivity.getCheckLotteryHandler(activity));
        // This runs after the blocking request, so a finished screen gets no message.
        if (activity == null || PraiseActivity.getHandler(activity) == null || activity.isFinishing())
            return;
        if (b == 1) {
            PraiseActivity.setRequestCode(activity, 3);
            message = PraiseActivity.getHandler(activity).obtainMessage(222);
            PraiseActivity.getHandler(activity).sendMessage(message);
        } else {
            // m_sMessage is filled before 444 is sent so the receiver can show the error text.
            activity.m_sMessage = SelreLorConnective.getPromptMsg(b);
            message = PraiseActivity.getHandler(activity).obtainMessage(444);
            PraiseActivity.getHandler(activity).sendMessage(message);
        }
    }
}
