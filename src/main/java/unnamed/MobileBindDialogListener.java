/*
 * Custom dialog button handler that starts SubSetActivity only when the praise screen's last
 * subscribe response has rlt "need_mobile".
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.PraiseActivity;
import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class MobileBindDialogListener implements SelreLorDialog.OnClickListener {
    final PraiseActivity activity;

    public MobileBindDialogListener(PraiseActivity act) {
        this.activity = act;
    }

    public void onClick() {
        // rlt must be non-null when this runs, since equals is called on it directly.
        if (PraiseActivity.getSubscribeHandler(activity).rlt.equals("need_mobile")) {
            Intent intent = new Intent(activity, SubSetActivity.class);
            activity.startActivity(intent);
        }
    }
}
