/*
 * Turns the address submit result codes into UI on the handler's thread. The code 222 sets an
 * activity result, toasts the server message and closes the screen, while 333 and 444 show the
 * message in a dialog and keep the form open.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.NewAddressActivity;
import com.jm.android.selrelor.tools.ToastTools;

public class NewAddressHandler extends Handler {

    final NewAddressActivity activity;

    public NewAddressHandler(NewAddressActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.cancelProgressDialog();
        if (activity.destroyed) {
            return;
        }

        switch (msg.what) {
            case 222:

                // A sourceTag of "1" yields result 4444. Any other value, including null, yields
                // 8888, because equals is called on the literal.
                if ("1".equals(activity.sourceTag)) {
                    activity.setResult(4444);
                } else {
                    activity.setResult(8888);
                }
                ToastTools.makeText(activity, activity.m_sMessage, Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 333:
                // A null or empty message falls back to a generic failure text. It is cleared
                // after showing, so a later failure does not repeat stale text.
                if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
                    activity.alertDialog(activity.m_sMessage);
                    activity.m_sMessage = "";
                } else {
                    activity.alertDialog("获取数据失败");
                }
                break;

            case 444: {
                //提示网络出错
                activity.alertDialog(activity.m_sMessage);
                break;
            }
            default:
                break;
        }
    }
}
