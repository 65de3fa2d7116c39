/*
 * Dialog button handler that only dismisses the dialog and changes nothing on the owning
 * ShopcartItemAdapter.
 */
package unnamed;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ShopcartItemAdapter owner;

    DismissDialogListener(ShopcartItemAdapter adapter) {
        owner = adapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
