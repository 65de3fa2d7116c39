/*
 * Dialog button handler that dismisses the clicked dialog whatever button index arrives. It
 * changes no other state on the details screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.PraiseDetailsActivity;

public class DismissDetailsDialogListener implements DialogInterface.OnClickListener {
    final PraiseDetailsActivity activity;

    public DismissDetailsDialogListener(PraiseDetailsActivity act) {
        this.activity = act;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
