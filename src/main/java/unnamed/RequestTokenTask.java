package unnamed;

import android.text.TextUtils;

import com.jm.android.selrelor.OAuthForLoginActivity;
import com.jm.android.selrelor.tools.QQConnectOAuth;

/**
 * First step of the web OAuth login: asks the platform for a request token, then goes on to
 * authorize it. Only QQ Connect has a client here; for Sina, whose old OAuth 1 library is not
 * rebuilt, and when QQ Connect hands out no token, the login fails.
 */
public class RequestTokenTask implements Runnable {
    final OAuthForLoginActivity activity;

    public RequestTokenTask(OAuthForLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String token = null;
        if ("qqconnect".equals(OAuthForLoginActivity.getBindType(activity))) {
            token = QQConnectOAuth.getInstance().getOauth_token();
        }
        if (TextUtils.isEmpty(token)) {
            OAuthForLoginActivity.getHandler(activity).sendEmptyMessage(OAuthLoginHandler.FAILED);
        } else {
            OAuthForLoginActivity.setOauthToken(activity, token);
            activity.startAuthorize();
        }
    }
}
