/*
 * Background job that fetches a captcha from verify_code/get_verify_code.json with an empty
 * parameter map. The captcha handler parses the reply, and the outcome goes to the activity's
 * handler as a message code.
 */
package unnamed;

import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;

public class VerifyCodeFetchTask implements Runnable {
    final SubSetActivity activity;

    public VerifyCodeFetchTask(SubSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();

        int resCode = SelreLorConnective.PostRequestAndParse(this.activity, "verify_code/get_verify_code.json", params, SubSetActivity.getCaptchaHandler(this.activity));

        // Results are dropped when the handler is missing or the activity is finishing.
        if(SubSetActivity.getHandler(this.activity) == null || this.activity == null || this.activity.isFinishing()) {
            return;
        }

        // Example: resCode 1 with captcha result 1 sends 891, which shows the image; a captcha
        // result of 0 sends 333 with the server message; any other resCode sends 444 with the
        // prompt text.
        if(resCode == 1) {
            this.activity.m_sMessage = SubSetActivity.getCaptchaHandler(this.activity).message;
            if(SubSetActivity.getCaptchaHandler(this.activity).result == 1) {
                SubSetActivity.getHandler(this.activity).sendMessage(SubSetActivity.getHandler(this.activity).obtainMessage(891));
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
