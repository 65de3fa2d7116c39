/*
 * Background job that posts a confirmation code to the rebind endpoint and parses the reply into
 * the activity's response object. It then messages the activity's handler: 621 when the parsed
 * result is 1, 622 otherwise, and 444 when the request status is not 1. Any exception is only
 * printed, so in that case no message reaches the handler.
 */
package unnamed;

import com.jm.android.selrelor.PayReBindMobile2Activity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class RebindConfirmTask
    implements Runnable
{

    public RebindConfirmTask(PayReBindMobile2Activity paybindmobile2activity, String s)
    {
        activity = paybindmobile2activity;
        confirmCode = s;
    }

    @Override
    public void run()
    {
        try
        {
            // The shared param map is cleared first, so only confirm_code is posted, whatever an
            // earlier request left in it.
            PayReBindMobile2Activity.getParams(activity).clear();
            PayReBindMobile2Activity.getParams(activity).put("confirm_code", confirmCode);
            int i = SelreLorConnective.PostRequestAndParse(activity, "cart/try_rebind.json", PayReBindMobile2Activity.getParams(activity), PayReBindMobile2Activity.getResponse(activity));
            if(activity.handler != null && activity != null && !activity.isFinishing())
            {
                if(i == 1)
                {
                    activity.m_sMessage = PayReBindMobile2Activity.getResponse(activity).message;
                    if(PayReBindMobile2Activity.getResponse(activity).result == 1)
                        activity.handler.sendMessage(activity.handler.obtainMessage(621));
                    else
                        activity.handler.sendMessage(activity.handler.obtainMessage(622));
                } else
                {
                    activity.m_sMessage = SelreLorConnective.getPromptMsg(i);
                    activity.handler.sendMessage(activity.handler.obtainMessage(444));
                }
            }
        }
        catch(Exception exception1)
        {
            exception1.printStackTrace();
        }
    }

    final PayReBindMobile2Activity activity;
    final String confirmCode;
}
