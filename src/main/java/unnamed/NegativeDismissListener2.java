/*
 * Cancel button of the wish-list spec dialog: it only closes the dialog and leaves
 * selectedSkuIndex as it was.
 */
package unnamed;

import android.content.DialogInterface;

class NegativeDismissListener2 implements DialogInterface.OnClickListener {
    
    final ProductWishAdapter adapter;
    
	NegativeDismissListener2(ProductWishAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
