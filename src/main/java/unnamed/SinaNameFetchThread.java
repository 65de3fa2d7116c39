package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.weibo.sdk.android.WeiboException;

/**
 * Background thread that resolves the Sina user name for SetActivity and then sends message 991 to
 * its handler. A bound account reuses a non-empty name from SharedPrefsManager; an empty one
 * triggers fetchSinaUserName, whose result is stored for later runs. An unbound account gets an
 * empty name.
 */
public class SinaNameFetchThread extends Thread {

    final SetActivity activity;
    final Context context;

    public SinaNameFetchThread(SetActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        String sinaUserName = "";
        if (SelreLorBaseActivity.isBindSina(context)) {
            sinaUserName = SharedPrefsManager.getInstance(activity.context).getString(
                    "SINA_USER_NAME", "");
            if (!TextUtils.isEmpty(sinaUserName)) {
            } else {
                try {
                    sinaUserName = SetActivity.fetchSinaUserName(activity);
                } catch (WeiboException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This also runs after a caught exception and writes back the empty name read
                // above, so the next run tries the fetch again.
                SharedPrefsManager.getInstance(activity.context).putString(
                        "SINA_USER_NAME", sinaUserName);
            }
        } else {
            sinaUserName = "";
        }
        SetActivity.setSinaUserName(activity, sinaUserName);
        SetActivity.getHandler(activity).sendMessage(
                SetActivity.getHandler(activity).obtainMessage(991));
    }
}
