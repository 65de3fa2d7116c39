/*
 * Background job that posts a request for subscription/bind_info.json, parses the reply into
 * bindInfoHandler and reports the outcome to the activity's handler as a message code. The path is
 * stored as the activity's ticket and added to param under Path before the request is posted.
 */
package unnamed;

import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class SubscribeBindTask implements Runnable {
    final SubSetActivity activity;

    public SubscribeBindTask(SubSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SubSetActivity.setTicket(this.activity, "subscription/bind_info.json");
        ((SubSetActivity)activity).param.put("Path", SubSetActivity.getTicket(this.activity));

        int resCode = SelreLorConnective.PostRequestAndParse(this.activity, SubSetActivity.getTicket(this.activity), ((SubSetActivity)activity).param, this.activity.bindInfoHandler);

        // Nothing is sent when the handler is gone or the activity is finishing.
        if(SubSetActivity.getHandler(this.activity) == null || this.activity == null || this.activity.isFinishing()) {
            return;
        }

        // resCode 1 means the reply was parsed: result 1 sends 222 and any other result sends 333.
        // Any other resCode is mapped to a prompt text and sends 444.
        if(resCode == 1) {
            this.activity.m_sMessage = this.activity.bindInfoHandler.message;
            if(1 == this.activity.bindInfoHandler.result) {
                SubSetActivity.getHandler(this.activity).sendMessage(SubSetActivity.getHandler(this.activity).obtainMessage(222));
            }
            else {
                SubSetActivity.getHandler(this.activity).sendMessage(SubSetActivity.getHandler(this.activity).obtainMessage(333));
            }
        }
        else {
            this.activity.m_sMessage = SelreLorConnective.getPromptMsg(resCode);
            SubSetActivity.getHandler(this.activity).sendMessage(SubSetActivity.getHandler(this.activity).obtainMessage(444));
        }
    }
}
