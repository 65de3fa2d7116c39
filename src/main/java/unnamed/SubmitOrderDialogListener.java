/*
 * Button listener for a dialog on the discount order screen; its onClick is empty, so a press
 * leads to no action from this listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.MagicSpecialBuySubmitOrderActivity;

public class SubmitOrderDialogListener implements DialogInterface.OnClickListener {

    final MagicSpecialBuySubmitOrderActivity activity;

    public SubmitOrderDialogListener(MagicSpecialBuySubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
