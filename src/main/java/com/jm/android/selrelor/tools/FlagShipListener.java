/*
 * Reacts to the outcome of an API call whose parsed reply is held by the handler. Every outcome
 * dismisses the activity's progress dialog, and only a success with result 1 moves on to the
 * search screen through the owner.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.FlagShipServerDataHandler;

class FlagShipListener implements ApiTool.ApiListener {
    final SelreLorBaseActivity activity;
    final FlagShipServerDataHandler flagShipHandler;
    final ActivityUtils owner;

    FlagShipListener(ActivityUtils owner, SelreLorBaseActivity activity, FlagShipServerDataHandler flagShipHandler) {
        this.owner = owner;
        this.activity = activity;
        this.flagShipHandler = flagShipHandler;
    }

    @Override
    public void onSuccess() {
        activity.cancelProgressDialog();
        // Result 1 is the only value treated as success; any other code shows the failure toast
        // instead.
        if (flagShipHandler.result == 1) {
            owner.jumpToSearch(activity, flagShipHandler);
        } else {
            owner.showRequestFailedToast();
        }
    }

    @Override
    public void onError() {
        // Errors only dismiss the dialog and show no toast, unlike onFail.
        activity.cancelProgressDialog();
    }

    @Override
    public void onFail() {
        activity.cancelProgressDialog();
        owner.showRequestFailedToast();
    }
}
