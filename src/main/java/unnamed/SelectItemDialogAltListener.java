package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.PraiseActivity;

/**
 * Stores the tapped item's index from a choice dialog in the activity's selectedSizeIndex,
 * replacing any earlier choice, and does nothing else.
 */
public class SelectItemDialogAltListener implements DialogInterface.OnClickListener {
    final PraiseActivity activity;

    public SelectItemDialogAltListener(PraiseActivity act) {
        this.activity = act;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.selectedSizeIndex = which;
    }
}
