/*
 * A dialog button listener whose onClick performs no action, which gives a button a click handler
 * with no side effects.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.PayCenterActivity;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final PayCenterActivity activity;

    public EmptyDialogClickListener(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
