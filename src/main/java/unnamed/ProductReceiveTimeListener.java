/*
 * Applies a choice from the delivery-time list dialog on the product screen. The chosen index is
 * stored on the activity, its label is shown in the given text view, and both index and label are
 * saved to the user preferences before the dialog closes.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.jm.android.selrelor.MagicProductActivity;

public class ProductReceiveTimeListener implements DialogInterface.OnClickListener {

    final MagicProductActivity activity;

    final TextView textView;

    final String[] timeOptions;

    public ProductReceiveTimeListener(MagicProductActivity activity, TextView textView,
            String[] timeOptions) {
        this.activity = activity;
        this.textView = textView;
        this.timeOptions = timeOptions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MagicProductActivity.setReceiveTimePosition(activity, which);
        // which indexes timeOptions directly, so this array must be the same one the dialog lists,
        // or the index can point to the wrong label or out of range.
        textView.setText(timeOptions[which]);
        activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putInt("paycenter_receive_position", which).putString("paycenter_receive_time", timeOptions[which])
                .commit();
        dialog.dismiss();
    }
}
