/*
 * Dialog click listener that sets result code 11 on the entry activity and then closes it.
 */
package com.jm.android.selrelor.wxapi;

import com.selrelor.ui.dialog.SelreLorDialog;

class CancelClickListener implements SelreLorDialog.OnClickListener {

    final WXEntryActivity activity;

    CancelClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.setResult(11);
        activity.finish();
    }

}
