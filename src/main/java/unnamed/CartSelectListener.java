/*
 * Stores the tapped row index in owner.selectedCount, which CartConfirmListener uses to index
 * selectedItems.
 */
package unnamed;

import android.content.DialogInterface;

class CartSelectListener implements DialogInterface.OnClickListener {
    final SpecialTimeAdapter owner;

    CartSelectListener(SpecialTimeAdapter adapter) {
        this.owner = adapter;
    }

	@Override
	public void onClick(DialogInterface dialog, int index) {
		owner.selectedCount = index;
	}
}
