/*
 * Dialog button handler that calls the owner's addWish. It passes the name of the validItems entry
 * at selectedIndex, the product SKU or "" when that is null, and quantity 1.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmAddToCartListener implements android.content.DialogInterface.OnClickListener {
    final WishBuyAdapter owner;

    ConfirmAddToCartListener(WishBuyAdapter wishbuyadapter) {
        owner = wishbuyadapter;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        String s = owner.product.getSku();
        String s1 = s;
        if (s == null) {
            s1 = "";
        }
        owner.addWish(((FilterState) (owner.validItems.get(owner.selectedIndex))).getName(), s1, 1);
    }
}
