/*
 * Handles login result messages for the login activity. It stores each message's text on the
 * activity, then redirects to binding, closes the screen with result 1001, or shows an error
 * toast, depending on the what code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.LoginAndRegisterActivity;
import com.jm.android.selrelor.tools.ToastTools;

public class LoginMessageHandler extends Handler {
    final LoginAndRegisterActivity activity;

    public LoginMessageHandler(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // msg.obj has to be a String or null here, since any other type fails the cast; null is
        // stored as well.
        activity.m_sMessage = (String) msg.obj;
        // Codes other than the four below only update m_sMessage.
        switch (msg.what) {
            case 2011: {
                activity.redirectToBind();
                break;
            }
            case 2012: {
                LoginAndRegisterActivity.dismissProgressStatic(activity);
                // 1001 is the result code the calling screen receives when login finishes.
                activity.setResult(1001);
                activity.finish();
                break;
            }
            case 2015: {
                LoginAndRegisterActivity.dismissProgressStatic(activity);
                // A null or empty server message falls back to a fixed toast about failing to get
                // binding info.
                if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
                    ToastTools.makeText(activity, "小美提示：抱歉，获取绑定信息失败", Toast.LENGTH_SHORT).show();
                } else {
                    ToastTools.makeText(activity, activity.m_sMessage, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2014: {
                LoginAndRegisterActivity.dismissProgressStatic(activity);
                // Same fallback for 2014, with a generic data-fetch failure toast.
                if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
                    ToastTools.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
                } else {
                    ToastTools.makeText(activity, activity.m_sMessage, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
