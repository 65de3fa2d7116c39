/*
 * Cancel button of the SKU choice dialog: it closes the dialog without adding anything to the
 * cart.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
	final ProductListAdapter2 adapter;

	CancelClickListener2(ProductListAdapter2 adapter) {
		this.adapter = adapter;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
