package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.controls.SelreLorDialog;

/**
 * Confirms "give up this edit": the keyboard is hidden and the editor closes.
 */
class TxtContentDialogListener implements SelreLorDialog.OnClickListener {
    private final SocialTxtContentActivity activity;

    TxtContentDialogListener(SocialTxtContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        CommonUtils2.hideSoftInput(activity, activity.contentEdit);
        activity.finish();
    }
}
