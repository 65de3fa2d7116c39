/*
 * Turns push off when clicked. It stops the Baidu push service with the application context,
 * resets the push button's background and clears SetActivity's enabled flag. It then stores false
 * as the receive-push preference and logs a statistics event.
 */
package unnamed;

import com.baidu.android.pushservice.PushManager;
import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.SelreLorPreference;

public class PushStopListener implements SelreLorDialog.OnClickListener {

    final SetActivity activity;

    public PushStopListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        //stopping service
        PushManager.stopWork(activity.getApplicationContext());
        SetActivity.getPushButton(activity).setBackgroundResource(2130838250);
        SetActivity.setPushEnabled(activity, false);
        SelreLorPreference.getInstance(activity.context).storeIsReceivePushMsg(false);
        Statistics.onEvent(activity, "设置", "接受通知", "开关", "关闭");
    }
}
