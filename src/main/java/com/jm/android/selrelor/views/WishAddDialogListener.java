/*
 * OK-button listener for the failed add-wish alert. When the handler's code is 31400, it opens
 * SubSetActivity for a result with request code 2 and the ifshowDialog extra set to false. Any
 * other code, or a null handler, does nothing.
 */
package com.jm.android.selrelor.views;

import android.content.Intent;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.AddWishActiveHandler;

class WishAddDialogListener implements SelreLorDialog.OnClickListener {
    final WishAddCallback parent;
    final AddWishActiveHandler handler;
    final SelreLorBaseActivity activity;
    
    WishAddDialogListener(WishAddCallback parent, AddWishActiveHandler handler, SelreLorBaseActivity activity) {
        this.parent = parent;
        this.handler = handler;
        this.activity = activity;
    }
    
    @Override
    public void onClick() {
        if (handler == null) {
            return;
        }
        if (handler.getCode() == 31400) {
            Intent in = new Intent(activity, SubSetActivity.class);
            in.putExtra("ifshowDialog", false);
            activity.startActivityForResult(in, 2);
        }
    }
}
