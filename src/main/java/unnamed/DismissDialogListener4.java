package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.PraiseActivity;

public class DismissDialogListener4 implements DialogInterface.OnClickListener {
    final PraiseActivity activity;

    public DismissDialogListener4(PraiseActivity act) {
        this.activity = act;
    }

    public void onClick(DialogInterface dialog, int which) {
        // This button just closes the dialog, with no other effect.
        dialog.dismiss();
    }
}
