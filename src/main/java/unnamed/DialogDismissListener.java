/*
 * Dialog button handler whose only effect is to dismiss the dialog that was clicked. The
 * WishBuyAdapter reference is kept but not read.
 */
package unnamed;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final WishBuyAdapter owner;

    DialogDismissListener(WishBuyAdapter wishbuyadapter) {
        owner = wishbuyadapter;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
