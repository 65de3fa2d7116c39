/*
 * Queries bind info on a worker thread, parsing into getBindinfoHandler. A parsed result of 1
 * sends 601, the code SubmitOrderHandler maps to triggerVerifyOrBind, and any other parsed result
 * sends 602 with the server message. An exception is printed and swallowed, so it sends no
 * message.
 */
package unnamed;

import com.jm.android.selrelor.MagicSpecialBuySubmitOrderActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class SubmitOrderBindTask implements Runnable {
    final MagicSpecialBuySubmitOrderActivity activity;

    public SubmitOrderBindTask(MagicSpecialBuySubmitOrderActivity magicspecialbuysubmitorderactivity) {
        activity = magicspecialbuysubmitorderactivity;
    }

    @Override
    public void run() {
        try {
            int i = SelreLorConnective.PostRequestAndParse(activity, "subscription/bind_info.json",
                    activity.param, activity.getBindinfoHandler(activity));
            // Messages go out only while the handler exists and the activity is not finishing.
            if (activity.getHandler(activity) != null && activity != null && !activity.isFinishing()) {
                if (i == 1) {
                	activity.m_sMessage =activity.getBindinfoHandler(activity).message ;
                	if (activity.getBindinfoHandler(activity).result ==1) {
                		activity.getHandler(activity).sendMessage(activity.getHandler(activity).obtainMessage(601));
                	} else {
                    	activity.getHandler(activity).sendMessage(activity.getHandler(activity).obtainMessage(602));
                	}
                } else {
                    // On request failure the prompt text is stored and 602 is posted.
                    activity.m_sMessage = SelreLorConnective.getPromptMsg(i);
                    activity.getHandler(activity).sendMessage(activity.getHandler(activity).obtainMessage(602));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
