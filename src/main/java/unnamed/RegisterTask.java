package unnamed;

import android.os.Handler;

import com.jm.android.selrelor.RegisterActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.Map;

/**
 * Sends the (encrypted) e-mail, user name and password to the register request
 * (account/register.json) and reports 222 when the result is 1, 2014 for any other result and
 * 2015 when the request failed, with the text to show in m_sMessage.
 */
public class RegisterTask implements Runnable {
    final RegisterActivity activity;

    public RegisterTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        String url = "account/register.json";
        Map<String, String> params = RegisterActivity.getParams(activity);
        params.put("Path", url);
        params.put("email", RegisterActivity.getEmail(activity));
        params.put("username", RegisterActivity.getUsername(activity));
        params.put("password", RegisterActivity.getPassword(activity));
        RegisterRequest answer = RegisterActivity.getRequestHelper(activity);
        int code = SelreLorConnective.PostRequestAndParse(activity, url, params, answer);
        Handler handler = RegisterActivity.getHandler(activity);
        if (!RegisterActivity.isActive(activity) || activity.isFinishing()) {
            return;
        }
        if (code == 1) {
            activity.m_sMessage = answer.message;
            handler.sendEmptyMessage(answer.result == 1 ? 222 : 2014);
        } else {
            activity.m_sMessage = SelreLorConnective.getPromptMsg(code);
            handler.sendEmptyMessage(2015);
        }
    }
}
