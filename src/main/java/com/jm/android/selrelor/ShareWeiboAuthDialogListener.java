package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;

class ShareWeiboAuthDialogListener implements SelreLorDialog.OnClickListener {
    final ShareGoodsInfoActivity activity;

    ShareWeiboAuthDialogListener(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts 9991 to uiHandler. In ShareResultHandler this message starts Sina authorisation.
     */
    @Override
    public void onClick() {
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(9991));
    }
}
