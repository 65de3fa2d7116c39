/*
 * Custom dialog button handler on the details screen that starts SubSetActivity only when the last
 * subscribe response's rlt is "need_mobile". For any other value the click does nothing.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.PraiseDetailsActivity;
import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class DetailsMobileDialogListener implements SelreLorDialog.OnClickListener {
    final PraiseDetailsActivity activity;

    public DetailsMobileDialogListener(PraiseDetailsActivity act) {
        this.activity = act;
    }

    public void onClick() {
        // The subscribe handler and its rlt must already be set, because equals is called on rlt
        // directly.
        if (PraiseDetailsActivity.getSubscribeHandler(activity).rlt.equals(
                "need_mobile")) {
            Intent intent = new Intent(
                    activity,
                    SubSetActivity.class);
            activity.startActivity(intent);
        }
    }
}
