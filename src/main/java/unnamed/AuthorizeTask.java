package unnamed;

import android.text.TextUtils;

import com.jm.android.selrelor.OAuthForLoginActivity;
import com.jm.android.selrelor.tools.QQConnectOAuth;

/** Second step of the web OAuth login: opens the platform's authorize page for the request token. */
public class AuthorizeTask implements Runnable {
    final OAuthForLoginActivity activity;

    public AuthorizeTask(OAuthForLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = QQConnectOAuth.getInstance().getAuthorizUrl();
        if (TextUtils.isEmpty(url)) {
            OAuthForLoginActivity.getHandler(activity).sendEmptyMessage(OAuthLoginHandler.FAILED);
        } else {
            OAuthForLoginActivity.getHandler(activity).obtainMessage(OAuthLoginHandler.LOAD_PAGE, url).sendToTarget();
        }
    }
}
