/*
 * Dialog button handler that stores the product's quantity in the owner's pendingCounts under its
 * SKU. It then asks the owner's activity to add the entry at selectedIndex in selectableItems to
 * the cart with quantity 1.
 */
package unnamed;

import android.content.DialogInterface;

class AddToCartListener2 implements android.content.DialogInterface.OnClickListener {
    final WishBuyAdapter owner;

    AddToCartListener2(WishBuyAdapter wishbuyadapter) {
        owner = wishbuyadapter;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        String s = owner.product.getSku();
        String s1 = s;
        // A null SKU becomes "" only for the cart call. The pendingCounts put below still uses the
        // raw getSku() value.
        if (s == null) {
            s1 = "";
        }
        owner.pendingCounts.put(owner.product.getSku(), owner.product.getQuantity());
        owner.baseActivity.addToShopcar(((FilterState) (owner.selectableItems.get(owner.selectedIndex))).getName(), s1, 1);
    }
}
