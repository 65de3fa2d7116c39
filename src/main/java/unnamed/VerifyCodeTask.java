/*
 * Background job that posts the confirmation code and the image verify code for checking, then
 * parses the reply into the activity's bind handler. Only a parsed reply with result 1 and status
 * "success" gives 621, which finishes the activity with result 1002. Every other outcome,
 * including a failed request, gives 622 and an alert whose button reloads the image code. An
 * exception is only printed and sends nothing.
 */
package unnamed;

import com.jm.android.selrelor.PayVerifyActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class VerifyCodeTask
    implements Runnable
{

    public VerifyCodeTask(PayVerifyActivity payverifyactivity, String s, String s1)
    {
        activity = payverifyactivity;
        confirmCode = s;
        verifyCode = s1;
    }

    @Override
    public void run()
    {
        try
        {
            // Clearing the shared params keeps a mobile left by SendCodeTask from being
            // posted here.
            PayVerifyActivity.getParams(activity).clear();
            PayVerifyActivity.getParams(activity).put("confirm_code", confirmCode);
            PayVerifyActivity.getParams(activity).put("verify_code", verifyCode);
            int i = SelreLorConnective.PostRequestAndParse(activity, "cart/verify.json", PayVerifyActivity.getParams(activity), PayVerifyActivity.getBindHandler(activity));
            // Nothing is posted once the activity is finishing.
            if(PayVerifyActivity.getHandler(activity) != null && activity != null && !activity.isFinishing())
            {
                if(i == 1)
                {
                    activity.m_sMessage = PayVerifyActivity.getBindHandler(activity).message;
                    if(PayVerifyActivity.getBindHandler(activity).result == 1)
                    {
                        if(PayVerifyActivity.getBindHandler(activity).status != null && PayVerifyActivity.getBindHandler(activity).status.equalsIgnoreCase("success"))
                            PayVerifyActivity.getHandler(activity).sendMessage(PayVerifyActivity.getHandler(activity).obtainMessage(621));
                        else
                        {
                            // Unlike in SendCodeTask, the data message replaces the top-level
                            // message unconditionally here, even when that message was filled.
                            activity.m_sMessage = PayVerifyActivity.getBindHandler(activity).dataMessage;
                            PayVerifyActivity.getHandler(activity).sendMessage(PayVerifyActivity.getHandler(activity).obtainMessage(622));
                        }
                    } else
                    {
                        PayVerifyActivity.getHandler(activity).sendMessage(PayVerifyActivity.getHandler(activity).obtainMessage(622));
                    }
                } else
                {
                    // Request failures also use 622 rather than 444, so their alert's button
                    // reloads the image code too.
                    activity.m_sMessage = SelreLorConnective.getPromptMsg(i);
                    PayVerifyActivity.getHandler(activity).sendMessage(PayVerifyActivity.getHandler(activity).obtainMessage(622));
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final PayVerifyActivity activity;
    final String confirmCode;
    final String verifyCode;
}
