/*
 * Dialog button handler that only dismisses the clicked dialog, for any button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.PraiseActivity;

public class PraiseDismissListener implements DialogInterface.OnClickListener {
    final PraiseActivity activity;

    public PraiseDismissListener(PraiseActivity act) {
        this.activity = act;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
