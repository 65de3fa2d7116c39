/*
 * Background thread that works out the QQ screen name for SetActivity and then sends message 992
 * to the activity's handler. A bound account reuses a non-empty name cached in the weibo
 * preferences; otherwise it calls fetchQqUserName and caches the result. An unbound account gets
 * an empty name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.SetActivity;

public class QqNameFetchThread extends Thread {

    final SetActivity activity;
    final Context context;

    public QqNameFetchThread(SetActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        String quUserName = "";
        if (SelreLorBaseActivity.isBindQQ(context)) {
            SharedPreferences weiboPrefs = activity.context.getSharedPreferences("weibo", Context.MODE_APPEND);
            quUserName = weiboPrefs.getString("qq_screenname", "");
            if (quUserName != null && !"".equalsIgnoreCase(quUserName) && quUserName.length() > 0) {
            } else {
                try {
                    quUserName = SetActivity.fetchQqUserName(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This also runs when the fetch threw, in which case it writes back the empty
                // value read above, so the next run tries the fetch again.
                weiboPrefs.edit().putString("qq_screenname", quUserName).commit();
            }
        } else {
            quUserName = "";
        }
        SetActivity.setQqUserName(activity, quUserName);
        SetActivity.getHandler(activity).sendMessage(
                SetActivity.getHandler(activity).obtainMessage(992));
    }
}
