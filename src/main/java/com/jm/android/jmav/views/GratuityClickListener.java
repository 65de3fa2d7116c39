/*
 * Click handler for a gratuity entry that opens a MemberInfoDialog for the user named in the
 * sender's message header.
 */
package com.jm.android.jmav.views;

import android.view.View;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.dialog.MemberInfoDialog;

class GratuityClickListener implements View.OnClickListener {
    final GratuityView gratuityOwner;
    final IMHeader userHeader;

    GratuityClickListener(GratuityView gratuityView, IMHeader sender) {

        this.gratuityOwner = gratuityView;
        this.userHeader = sender;
    }

    @Override
    public void onClick(View v) {
        // The owner's context is cast to AvActivity to reach its follow listener, so this throws
        // ClassCastException if the view lives in any other context.
        new MemberInfoDialog(gratuityOwner.context, userHeader.user_id,((AvActivity) gratuityOwner.context).followListener).show();
    }
}
