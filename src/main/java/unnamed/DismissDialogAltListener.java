/*
 * Dialog button handler that dismisses the clicked dialog for any button index. It leaves the
 * praise activity's state as it is.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.PraiseActivity;

public class DismissDialogAltListener implements DialogInterface.OnClickListener {
    final PraiseActivity activity;

    public DismissDialogAltListener(PraiseActivity act) {
        this.activity = act;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
