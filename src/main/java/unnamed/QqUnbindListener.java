/*
 * Unbinds QQ on click. It blanks three QQ credential entries in SetActivity's weibo preferences,
 * resets the QQ button background and clears the stored user name. It then posts message 992, the
 * same message QqNameFetchThread sends after setting that name, and logs an unbind event.
 */
package unnamed;

import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.Statistics;

public class QqUnbindListener implements SelreLorDialog.OnClickListener {

    final SetActivity activity;

    public QqUnbindListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // commit writes synchronously, so the blanked values are saved before the UI changes
        // below.
        SetActivity.getWeiboPrefs(activity).edit().putString("qq_access_token_secret", "")
                .putString("qq_accesstoken", "")
                .putString("qq_username", "")
                .commit();
        SetActivity.getQqButton(activity).setBackgroundResource(2130838250);
        SetActivity.setQqUserName(activity, "");
        SetActivity.getHandler(activity).sendMessage(
                SetActivity.getHandler(activity).obtainMessage(992));
        Statistics.onEvent(activity, "设置", "腾讯微博", "绑定与解除", "解绑");
    }
}
