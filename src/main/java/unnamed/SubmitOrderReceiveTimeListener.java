/*
 * Applies a choice from the delivery-time dialog on the discount order screen. The index goes to
 * the activity's delivery type and the label to the given text view. Both are saved to the user
 * preferences under the same keys the product screen uses, and then the dialog closes.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.jm.android.selrelor.MagicSpecialBuySubmitOrderActivity;

public class SubmitOrderReceiveTimeListener implements DialogInterface.OnClickListener {

    final MagicSpecialBuySubmitOrderActivity activity;

    final TextView textView;

    final String[] timeOptions;

    public SubmitOrderReceiveTimeListener(MagicSpecialBuySubmitOrderActivity activity, TextView textView,
            String[] timeOptions) {
        this.activity = activity;
        this.textView = textView;
        this.timeOptions = timeOptions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MagicSpecialBuySubmitOrderActivity.setDeliveryType(activity, which);
        // which indexes timeOptions directly, so the array must match the list the dialog shows.
        textView.setText(timeOptions[which]);
        // commit writes the preferences synchronously on the calling thread before the dialog is
        // dismissed.
        activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putInt("paycenter_receive_position", which).putString("paycenter_receive_time", timeOptions[which])
                .commit();
        dialog.dismiss();
    }
}
