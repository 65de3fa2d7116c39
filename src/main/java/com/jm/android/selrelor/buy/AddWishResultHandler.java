/*
 * Handles results for AddWishLogic: every message first clears the requesting flag and hides
 * progress, then 10 runs the success path and 11 the failure path; other codes get only the reset.
 */
package com.jm.android.selrelor.buy;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.tools.ActivityUtils;

class AddWishResultHandler extends Handler {

    final AddWishLogic logic;

    AddWishResultHandler( final AddWishLogic logic ) {
        this.logic = logic;
    }

    @Override
    public void handleMessage( Message msg ) {
        logic.resetRequesting();
        ActivityUtils.cancelProgress(logic.activity);
        switch ( msg.what ) {
        case 10:
            logic.onAddWishSuccess();
            break;
        case 11:
            logic.onAddWishFailed();
            break;
        default:
            break;
        }
    }
};
