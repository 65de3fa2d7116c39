/*
 * A dialog button listener for PraiseActivity that opens SubSetActivity, with the phone extra set
 * to false, when the stored code is 31500. Any other code leaves the click without effect.
 */
package com.jm.android.selrelor;

import android.content.Intent;

import com.jm.android.selrelor.controls.SelreLorDialog;

class PraiseSubSetDialogListener implements SelreLorDialog.OnClickListener {
    final PraiseActivity activity;

    PraiseSubSetDialogListener(PraiseActivity activity) {
        this.activity = activity;
    }

    public void onClick() {
        // The static code holds the last value any request listener wrote, including the details
        // screen's listener.
        if (SelreLorBaseActivity.code == 31500) {
            Intent intent = new Intent(this.activity, SubSetActivity.class);
            intent.putExtra("phone", false);
            this.activity.startActivity(intent);
        }
    }
}
