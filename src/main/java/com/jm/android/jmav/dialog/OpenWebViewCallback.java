/*
 * Runs once the activity's permission check passes: it opens the dialog's star shop URL through an
 * OPENWEBVIEW action intent started from the dialog's activity.
 */
package com.jm.android.jmav.dialog;

import android.content.Intent;

import com.jm.android.jmav.core.activity.JavActivity;

class OpenWebViewCallback implements JavActivity.Callback2 {
    final StarShopClickListener clickListener;

    OpenWebViewCallback(StarShopClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent("com.selrelor.avactivity.Intent.action.OPENWEBVIEW");
        // The URL is read when onConfirm runs, not when the callback was created.
        intent.putExtra("webview_url", clickListener.dialog.starShopUrl);
        clickListener.dialog.activity.startActivity(intent);
    }
}
