/*
 * A button handler that only closes its dialog; the click does not use the stored owner adapter.
 */
package unnamed;

import android.content.DialogInterface;

class WishDialogDismissListener implements DialogInterface.OnClickListener {

    final SpecialTimeAdapter owner;

    WishDialogDismissListener(SpecialTimeAdapter adapter) {
        this.owner = adapter;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
