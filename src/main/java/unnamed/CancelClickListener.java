/*
 * Dialog button handler that only dismisses the dialog it was clicked in. onClick does not use the
 * adapter reference it keeps.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final WishBuyAdapter owner;

    CancelClickListener(WishBuyAdapter wishbuyadapter) {
        owner = wishbuyadapter;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
