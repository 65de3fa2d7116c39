/*
 * Background job that asks the server to send a confirmation code, optionally to a given mobile
 * number, and reports to the activity's handler. A parsed reply with result 1 and status "success"
 * gives 611, which starts the resend countdown. Any other parsed reply, or an exception, gives
 * 612, and a failed request gives 444 with prompt text. The reply is parsed into
 * activity.sendCodeHandler, whose leftTime the 612 case later reads.
 */
package unnamed;

import com.jm.android.selrelor.PayVerifyActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class SendCodeTask
    implements Runnable
{

    public SendCodeTask(PayVerifyActivity payverifyactivity, String s)
    {
        activity = payverifyactivity;
        mobile = s;
    }

    @Override
    public void run()
    {
        try
        {
            // Clearing first drops the confirm_code and verify_code that VerifyCodeTask leaves in
            // the shared map.
            PayVerifyActivity.getParams(activity).clear();
            // A null or whitespace-only mobile is left out, so the request carries no mobile key
            // at all; for example, "  " is skipped.
            if(mobile != null && mobile.trim().length() > 0)
                PayVerifyActivity.getParams(activity).put("mobile", mobile);
            int i = SelreLorConnective.PostRequestAndParse(activity, "cart/send_confirm_code.json", PayVerifyActivity.getParams(activity), activity.sendCodeHandler);
            if(PayVerifyActivity.getHandler(activity) != null && activity != null && !activity.isFinishing())
            {
                if(i == 1)
                {
                    activity.m_sMessage = activity.sendCodeHandler.message;
                    if(activity.sendCodeHandler.result == 1)
                    {
                        if(activity.sendCodeHandler.status != null && activity.sendCodeHandler.status.equalsIgnoreCase("success"))
                            PayVerifyActivity.getHandler(activity).sendMessage(PayVerifyActivity.getHandler(activity).obtainMessage(611));
                        else
                        {
                            // When the top-level message is null, empty or the literal text
                            // "null", the data message is shown instead.
                            if(activity.m_sMessage == null || "".equalsIgnoreCase(activity.m_sMessage) || "null".equalsIgnoreCase(activity.m_sMessage))
                                activity.m_sMessage = activity.sendCodeHandler.dataMessage;
                            PayVerifyActivity.getHandler(activity).sendMessage(PayVerifyActivity.getHandler(activity).obtainMessage(612));
                        }
                    } else
                    {
                        PayVerifyActivity.getHandler(activity).sendMessage(PayVerifyActivity.getHandler(activity).obtainMessage(612));
                    }
                } else
                {
                    activity.m_sMessage = SelreLorConnective.getPromptMsg(i);
                    PayVerifyActivity.getHandler(activity).sendMessage(PayVerifyActivity.getHandler(activity).obtainMessage(444));
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // A failure still ends in 612, so the handler closes the progress dialog and shows an
            // alert.
            if(PayVerifyActivity.getHandler(activity) != null && activity != null && !activity.isFinishing())
                PayVerifyActivity.getHandler(activity).sendMessage(PayVerifyActivity.getHandler(activity).obtainMessage(612));
        }
    }

    final PayVerifyActivity activity;
    final String mobile;
}
