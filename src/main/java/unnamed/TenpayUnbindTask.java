/*
 * Runnable that posts the one-click unbind request through SelreLorConnective, using SetActivity's
 * shared param map and tenPayHandler. It reports 222 when the request parsed and resultCode is 1,
 * 333 for any other result code, and 444 when the request itself failed. m_sMessage is set before
 * each send so the handler can read it.
 */
package unnamed;

import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class TenpayUnbindTask implements Runnable {

    final SetActivity activity;

    public TenpayUnbindTask(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String path = "cart/tenpay_one_click_unbind_sign.json";
        activity.param.put("Path", path);
        int PostRequestStatus = SelreLorConnective.PostRequestAndParse(activity.context,
                path, activity.param, activity.tenPayHandler);
        // Nothing is sent if the handler or context is null or the activity is finishing.
        if (SetActivity.getHandler(activity) != null && activity.context != null && !activity.isFinishing()) {
            if (PostRequestStatus == 1) {
                activity.m_sMessage = activity.tenPayHandler.message;
                if (activity.tenPayHandler.resultCode == 1) {
                    SetActivity.getHandler(activity).sendMessage(SetActivity.getHandler(activity).obtainMessage(222));
                } else {
                    SetActivity.getHandler(activity).sendMessage(SetActivity.getHandler(activity).obtainMessage(333));
                }
            } else {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(PostRequestStatus);
                SetActivity.getHandler(activity).sendMessage(SetActivity.getHandler(activity).obtainMessage(444));
            }
        }
    }
}
