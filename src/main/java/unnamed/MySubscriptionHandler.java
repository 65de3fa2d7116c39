/*
 * Receives the result codes posted by the subscription list loader and the cancel task, and
 * updates the subscription screen on the handler's thread. The code 222 redraws after a page load
 * and 223 drops the cancelled row. For 333 it shows the server's failure message, and for 444 the
 * network prompt; both are read from m_sMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.selrelor.MySubscriptionActivity;

public class MySubscriptionHandler extends Handler {

    final MySubscriptionActivity activity;

    public MySubscriptionHandler(MySubscriptionActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // The progress dialog is dismissed before the destroyed check, so it is closed even when
        // the screen is already gone.
        activity.cancelProgressDialog();
        if (activity.destroyed) {
            return;
        }
        switch (msg.what) {
            case 222:
                activity.refreshView();
                break;
            case 223:
                // 删除成功
                activity.subscriptions.remove(MySubscriptionActivity.getSelectedPosition(activity));
                MySubscriptionActivity.getAdapter(activity).notifyDataSetChanged();
                if (activity.subscriptions.size() < 1) {
                    activity.listView.setVisibility(View.GONE);
                    MySubscriptionActivity.getEmptyLayout(activity).setVisibility(View.VISIBLE);
                }
                break;
            case 333: {
                // A null or empty message falls back to a generic failure text. The message is
                // cleared after it is shown, so a later failure without text does not repeat it.
                if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
                    activity.alertDialog(activity.m_sMessage);
                    activity.m_sMessage = "";
                } else {
                    activity.alertDialog("获取数据失败");
                }
                // In either case the visibility follows whether any rows are loaded.
                if (activity.subscriptions.size() > 0) {
                    activity.listView.setVisibility(View.VISIBLE);
                    MySubscriptionActivity.getEmptyLayout(activity).setVisibility(View.GONE);
                } else {
                    activity.listView.setVisibility(View.GONE);
                    MySubscriptionActivity.getEmptyLayout(activity).setVisibility(View.VISIBLE);
                }
                break;
            }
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
