package unnamed;

import android.text.TextUtils;

import com.jm.android.selrelor.OAuthForLoginActivity;
import com.jm.android.selrelor.tools.MyOAuth;

/** Last step of the web OAuth login: exchanges the authorized request token for an access token. */
public class AccessTokenTask implements Runnable {
    final OAuthForLoginActivity activity;

    public AccessTokenTask(OAuthForLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String accessToken = MyOAuth.getInstance().getAccessToken();
        OAuthForLoginActivity.getHandler(activity).sendEmptyMessage(
                TextUtils.isEmpty(accessToken) ? OAuthLoginHandler.FAILED : OAuthLoginHandler.AUTHORIZED);
    }
}
