/*
 * Opens a MemberInfoDialog when a user in the danmu list is clicked. It passes the activity's
 * followListener so that follow changes made in the dialog reach the activity.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.danmu.DanmuMessageBinder;
import com.jm.android.jmav.dialog.MemberInfoDialog;

class AvDanmuClickListener
        implements DanmuMessageBinder.OnUserClickListener {
    final AvActivity activity;


    AvDanmuClickListener(AvActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(String s) {
        // The click may arrive after the activity has begun finishing, and showing a dialog on a
        // finishing activity is skipped.
        if (!activity.isFinishing())
            (new MemberInfoDialog(activity, s, activity.followListener)).show();
    }

}
