package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;

/**
 * "取消" on the magic box's login prompt: the box can only be used logged in, so the page closes.
 */
class MagicLoginCancelListener implements SelreLorDialog.OnClickListener {
    final MagicActivity activity;

    MagicLoginCancelListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
