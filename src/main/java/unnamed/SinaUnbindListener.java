/*
 * Unbinds Sina Weibo on click. It clears the stored token, resets the Sina button background and
 * empties the stored user name. It then posts message 991, the message SinaNameFetchThread sends
 * after setting that name, and logs an unbind event.
 */
package unnamed;

import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.Statistics;

public class SinaUnbindListener implements SelreLorDialog.OnClickListener {

    final SetActivity activity;

    public SinaUnbindListener(SetActivity activity) {
        this.activity = activity;
    }

    /**
     * Blanks the token, remind and uid strings and sets the expiry to 0 in the weibo preferences.
     * These are the same four keys ShareResultHandler clears for message 333.
     */
    private void clearSinaToken() {
        SetActivity.getWeiboPrefs(activity).edit()
                .putString("SINA_ACCESS_TOKEN", "")
                .putString("SINA_REMIND_IN", "")
                .putLong("SINA_EXPIRES_IN", 0L).putString("SINA_UID", "")
                .commit();
    }

    @Override
    public void onClick() {
        clearSinaToken();
        SetActivity.getSinaButton(activity).setBackgroundResource(2130838250);
        SetActivity.setSinaUserName(activity, "");
        SetActivity.getHandler(activity).sendMessage(
                SetActivity.getHandler(activity).obtainMessage(991));
        Statistics.onEvent(activity, "设置", "新浪微博", "绑定与解除", "解绑");
    }
}
