/*
 * Cancel button of the cart spec dialog: it only closes the dialog and leaves the adapter's
 * selection as it was.
 */
package unnamed;

import android.content.DialogInterface;

class NegativeDismissListener implements DialogInterface.OnClickListener {
    
    final ProductWishAdapter adapter;
    
	NegativeDismissListener(ProductWishAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
