/*
 * Bridges web-view load events to the owning activity's progress dialog: the dialog is shown when
 * a page starts loading and cancelled when it finishes.
 */
package com.jm.android.selrelor;

import com.selrelor.web.IWebViewNotify;

class ActiveInstructionWebViewNotify implements IWebViewNotify{

    final ActiveInstructionActivity activity;

    ActiveInstructionWebViewNotify(final ActiveInstructionActivity aty)
    {
        activity = aty;
    }

    @Override
    public boolean doLoadFinish() {
        // The dialog is only cancelled here, so it stays visible from doLoadStart until the web
        // view reports that loading has finished.
        activity.cancelProgressDialog();
        return true;
    }

    @Override
    public boolean doLoadStart() {
        activity.showProgressDialog();
        return false;
    }
}
