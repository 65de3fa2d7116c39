/*
 * Stores the index picked in a dialog list as the owner's selectedIndex. The confirm handlers read
 * that index to choose their entry.
 */
package unnamed;

import android.content.DialogInterface;

class SpecSelectListener implements android.content.DialogInterface.OnClickListener {
    final WishBuyAdapter owner;

    SpecSelectListener(WishBuyAdapter wishbuyadapter) {
        owner = wishbuyadapter;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        owner.selectedIndex = i;
    }
}
