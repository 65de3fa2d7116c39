/*
 * Choice-dialog handler that stores the clicked item's index in the owner's selectedIndex. It does
 * not dismiss the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class SelectItemListener2 implements android.content.DialogInterface.OnClickListener {
    final WishBuyAdapter owner;

    SelectItemListener2(WishBuyAdapter wishbuyadapter) {
        owner = wishbuyadapter;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        owner.selectedIndex = i;
    }
}
