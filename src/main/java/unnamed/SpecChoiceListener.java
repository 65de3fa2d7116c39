/*
 * Records the row checked in the cart spec dialog; the index points into selectableSkus, the list
 * whose labels built that dialog.
 */
package unnamed;

import android.content.DialogInterface;

class SpecChoiceListener implements DialogInterface.OnClickListener {

    final ProductWishAdapter adapter;
    
    SpecChoiceListener(ProductWishAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.selectedSkuIndex = which;
	}

}
