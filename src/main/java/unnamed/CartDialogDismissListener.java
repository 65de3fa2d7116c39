/*
 * A button handler that only closes its dialog. The owner adapter is stored but the click does not
 * use it.
 */
package unnamed;

import android.content.DialogInterface;

class CartDialogDismissListener implements DialogInterface.OnClickListener {

    final SpecialTimeAdapter owner;

    CartDialogDismissListener(SpecialTimeAdapter adapter) {
        this.owner = adapter;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
