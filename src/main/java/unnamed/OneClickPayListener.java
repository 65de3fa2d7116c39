/*
 * Dialog click handler whose effect depends on the action code given at construction. Code 1 opens
 * SpecialTimeSaleActivity, logs a statistics event and finishes SetActivity. Code 2 calls
 * requestData, and any other value does nothing.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.Statistics;

public class OneClickPayListener implements SelreLorDialog.OnClickListener {

    final SetActivity activity;
    final int action;

    public OneClickPayListener(SetActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick() {
        if (action == 1) {
            Intent intent = new Intent(activity.context, SpecialTimeSaleActivity.class);
            activity.startActivity(intent);
            Statistics.onEvent(activity, "设置", "一键支付功能", "开");
            // Finishing after the launch and the event keeps SetActivity off the back stack behind
            // the new screen.
            activity.finish();
        } else if (action == 2) {
            activity.requestData();
        }
    }
}
