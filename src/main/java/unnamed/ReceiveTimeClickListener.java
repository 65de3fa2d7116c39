/*
 * Handles a choice in the delivery-time dialog. For the dialog identified by position 22, it
 * stores the chosen index on the activity, shows the matching text, saves both to the "user"
 * SharedPreferences and logs a statistics event before closing the dialog. Any other position only
 * closes it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.jm.android.selrelor.PayCenterActivity;
import com.jm.android.selrelor.statistics.Statistics;

public class ReceiveTimeClickListener implements DialogInterface.OnClickListener {
    final PayCenterActivity activity;
    /**
     * Identifies which dialog this listener serves; only 22 is handled.
     */
    final int position;
    final TextView timeView;
    final String[] times;

    public ReceiveTimeClickListener(PayCenterActivity activity, int position, TextView deliveryTimeText, String[] accesslevels) {
        this.activity = activity;
        this.position = position;
        timeView = deliveryTimeText;
        times = accesslevels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (position) {
            case 22:
                PayCenterActivity.setDeliveryTimeIndex(activity, which);
                // which indexes times directly, so it must be within the array's bounds.
                timeView.setText(times[which]);
                // Both keys are written in one edit so the saved index and text stay paired.
                // commit() writes them synchronously before onClick continues.
                activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("paycenter_receive_position", which)
                        .putString("paycenter_receive_time", times[which]).commit();
                // Indexes 0 to 2 each log their own label; any other index is only dismissed.
                switch (which) {
                    case 0:
                        Statistics.onEvent(activity, "结算中心", "选择收货时间", "工作日、双休日与假日均可送货");
                        dialog.dismiss();
                        break;
                    case 1:
                        Statistics.onEvent(activity, "结算中心", "选择收货时间", "只有工作日送货");
                        dialog.dismiss();
                        break;
                    case 2:
                        Statistics.onEvent(activity, "结算中心", "选择收货时间", "只有双休日与假日送货");
                        dialog.dismiss();
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
                break;
            default:
                dialog.dismiss();
        }
    }
}
