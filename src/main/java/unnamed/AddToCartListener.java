/*
 * Dialog button handler that adds one unit of the chosen option to the cart, reading the owning
 * ShopcartItemAdapter's productInfo and selection state only at the moment the button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.ShopCarActivity;

class AddToCartListener implements DialogInterface.OnClickListener {
    final ShopcartItemAdapter owner;

    AddToCartListener(ShopcartItemAdapter adapter) {
        owner = adapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        String str = owner.productInfo.a();
        if (str == null) {
            str = "";
        }
        // A ShopCarActivity always gets the first selected entry. Any other activity gets the
        // entry at selectedIndex, which SelectItemListener sets.
        if ((owner.activity instanceof ShopCarActivity)) {
            ((ShopCarActivity) owner.activity).addToCart(((FilterState) owner.selectedItems.get(0)).getName(), str, 1);
        } else {
            owner.activity.addToShopcar(((FilterState) owner.selectedItems.get(owner.selectedIndex)).getName(), str, 1);
        }
    }
}
