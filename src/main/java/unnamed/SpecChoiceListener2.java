/*
 * Records the row checked in the wish-list spec dialog; the index points into allSkus, and
 * WishConfirmListener reads it.
 */
package unnamed;

import android.content.DialogInterface;

class SpecChoiceListener2 implements DialogInterface.OnClickListener {

    final ProductWishAdapter adapter;
    
    SpecChoiceListener2(ProductWishAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.selectedSkuIndex = which;
	}

}
