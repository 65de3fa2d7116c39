/*
 * Dialog choice handler that stores the tapped index in the owner's selectedIndex, which
 * AddToCartListener reads outside ShopCarActivity. The dialog stays open.
 */
package unnamed;

import android.content.DialogInterface;

class SelectItemListener implements DialogInterface.OnClickListener {
    final ShopcartItemAdapter owner;

    SelectItemListener(ShopcartItemAdapter adapter) {
        owner = adapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.selectedIndex = which;
    }
}
