/*
 * A dialog handler for a wish-list result: it opens SubSetActivity with ifshowDialog set to false,
 * but only when the handler's code is 31400.
 */
package com.jm.android.selrelor;

import android.content.Intent;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.AddWishDealHandler;

class WishDealClickListener implements SelreLorDialog.OnClickListener {
    final SelreLorBaseActivity activity;
    final AddWishDealHandler handler;

    WishDealClickListener(final SelreLorBaseActivity activity, final AddWishDealHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick() {
        // A null handler, or any other code, does nothing.
        if (handler != null && handler.code == 31400) {
            Intent intent = new Intent(activity.mContext, SubSetActivity.class);
            intent.putExtra("ifshowDialog", false);
            activity.mContext.startActivity(intent);
        }
    }
}
