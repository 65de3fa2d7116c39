/*
 * Dialog button callback that ends WXEntryActivity with result code 11, the same code the WeChat
 * download paths set.
 */
package com.jm.android.selrelor.wxapi;

import com.jm.android.selrelor.controls.SelreLorDialog;

class CancelShareClickListener implements SelreLorDialog.OnClickListener {
    final WXEntryActivity activity;

    CancelShareClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        this.activity.setResult(11);
        this.activity.finish();
    }
}
