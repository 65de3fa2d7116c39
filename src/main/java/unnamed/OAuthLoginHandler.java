package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.OAuthForLoginActivity;
import com.jm.android.selrelor.tools.ToastUtil;

/**
 * UI side of the web OAuth login. 0 (the QQ token exchange ended) and 3 (the access token
 * arrived) close the screen, 1 opens the authorize page in obj, 2 reports that the platform gave
 * no token and closes the screen.
 */
public class OAuthLoginHandler extends Handler {
    public static final int CLOSE = 0;
    public static final int LOAD_PAGE = 1;
    public static final int FAILED = 2;
    public static final int AUTHORIZED = 3;

    final OAuthForLoginActivity activity;

    public OAuthLoginHandler(OAuthForLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case LOAD_PAGE:
                OAuthForLoginActivity.getWebView(activity).loadUrl((String) msg.obj);
                break;
            case FAILED:
                activity.cancelProgressDialog();
                ToastUtil.makeText(activity, "认证失败", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case AUTHORIZED:
                activity.cancelProgressDialog();
                activity.setResult(1001);
                activity.finish();
                break;
            case CLOSE:
                activity.cancelProgressDialog();
                activity.finish();
                break;
            default:
                break;
        }
    }
}
