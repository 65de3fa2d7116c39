/*
 * When the custom dialog's button is clicked, starts UserLoginActivity from the praise activity.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.PraiseActivity;
import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class PraiseLoginDialogListener implements SelreLorDialog.OnClickListener {
    final PraiseActivity activity;

    public PraiseLoginDialogListener(PraiseActivity act) {
        this.activity = act;
    }

    public void onClick() {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        activity.startActivity(intent);
    }
}
