/*
 * Background job that posts an empty request to the verify-code image endpoint and lets the
 * activity's code-image response handler parse the reply. It then reports the outcome to the
 * activity's UI handler as a message code. The text is stored in the activity's m_sMessage before
 * sending, so the handler can read it on the UI thread.
 */
package unnamed;

import com.jm.android.selrelor.PayVerifyActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;

public class GetVerifyCodeTask
    implements Runnable
{

    public GetVerifyCodeTask(PayVerifyActivity payverifyactivity)
    {
        activity = payverifyactivity;
    }

    @Override
    public void run()
    {
        HashMap hashmap = new HashMap();
        // Only a return of 1 counts as a successful request and parse; any other value becomes
        // prompt text through getPromptMsg and message 444.
        int i = SelreLorConnective.PostRequestAndParse(activity, "cart/get_verify_code.json", hashmap, PayVerifyActivity.getCodeImageHandler(activity));
        // Nothing is sent once the activity is finishing, so a closing screen gets no message.
        if(PayVerifyActivity.getHandler(activity) != null && activity != null && !activity.isFinishing())
        {
            if(i == 1)
            {
                activity.m_sMessage = PayVerifyActivity.getCodeImageHandler(activity).message;
                // 891 carries no payload; VerifyHandler reads the drawable from this same response
                // handler.
                if(PayVerifyActivity.getCodeImageHandler(activity).result == 1)
                    PayVerifyActivity.getHandler(activity).sendMessage(PayVerifyActivity.getHandler(activity).obtainMessage(891));
                else
                    PayVerifyActivity.getHandler(activity).sendMessage(PayVerifyActivity.getHandler(activity).obtainMessage(333));
            } else
            {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(i);
                PayVerifyActivity.getHandler(activity).sendMessage(PayVerifyActivity.getHandler(activity).obtainMessage(444));
            }
        }
    }

    final PayVerifyActivity activity;
}
