package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.PraiseActivity;

/**
 * Records the tapped choice index in the activity's selectedSizeIndex. A later tap overwrites the
 * earlier value.
 */
public class SelectItemDialogListener implements DialogInterface.OnClickListener {
    final PraiseActivity activity;

    public SelectItemDialogListener(PraiseActivity act) {
        this.activity = act;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.selectedSizeIndex = which;
    }
}
