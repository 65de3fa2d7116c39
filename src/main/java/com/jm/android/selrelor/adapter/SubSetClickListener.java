/*
 * Button handler for the add-wish error dialog: only when the last add-wish response code is 31400
 * does it open SubSetActivity, with ifshowDialog false and request code 2; any other code does
 * nothing here.
 */
package com.jm.android.selrelor.adapter;

import android.content.Intent;

import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

class SubSetClickListener implements SelreLorDialog.OnClickListener {
    final ResultHandler handler;

    SubSetClickListener(ResultHandler resultHandler) {
        this.handler = resultHandler;
    }

    @Override // com.jm.android.selrelor.controls.SelreLorDialog.OnClickListener
    public void onClick() {
        if (this.handler.adapter.addWishHandler != null && this.handler.adapter.addWishHandler.code == 31400) {
            Intent intent = new Intent(this.handler.adapter.activity, SubSetActivity.class);
            intent.putExtra("ifshowDialog", false);
            this.handler.adapter.activity.startActivityForResult(intent, 2);
        }
    }
}
