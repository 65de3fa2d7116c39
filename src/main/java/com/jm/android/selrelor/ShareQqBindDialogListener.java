/*
 * Starts OAuthActivity for QQ binding when the dialog button is pressed, passing from=product and
 * bind=qq. The result returns to the share activity under request code 20999.
 */
package com.jm.android.selrelor;

import android.content.Intent;

import com.jm.android.selrelor.controls.SelreLorDialog;

class ShareQqBindDialogListener implements SelreLorDialog.OnClickListener {
    final ShareGoodsInfoActivity activity;

    ShareQqBindDialogListener(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(activity, OAuthActivity.class);
        intent.putExtra("from", "product");
        intent.putExtra("bind", "qq");
        activity.startActivityForResult(intent, 20999);
    }
}
