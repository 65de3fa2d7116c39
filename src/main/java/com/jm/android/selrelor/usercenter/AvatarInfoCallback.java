/*
 * Receives the account info request outcome and passes it to the activity's handler as a message
 * code. Any text the handler should show is stored in mSearchText first.
 */
package com.jm.android.selrelor.usercenter;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.content.Context;

import com.jm.android.selrelor.callback.ApiCallback;
import com.jm.android.selrelor.stats.ApiErrorMessage;
import com.jm.android.jumeisdk.NetworkRequest;
import com.jm.android.jumeisdk.net.NetworkException;

class AvatarInfoCallback extends ApiCallback {
    final ChangeAvataActivity context;

    AvatarInfoCallback(ChangeAvataActivity avataActivity, Context context) {
        super(context);
        this.context = avataActivity;
    }

    @Override
    public void onExSuccess(BaseJsonData resp) {
        // Nothing is sent once the handler is no longer alive, so a result arriving after the
        // screen is gone is dropped.
        if (context.isHandlerAlive(context.handler)) {
            // mSearchText is written before the message is sent because the handler reads it when
            // it runs.
            context.mSearchText = context.accountInfoHandler.message;
            context.handler.sendEmptyMessage(0xde);
        }
    }

    @Override
    public void onExFailed(BaseJsonData resp) {
        if (context.isHandlerAlive(context.handler)) {
            context.handler.sendEmptyMessage(0x14D);
        }
    }

    @Override
    public void onExError(NetworkException e) {
        if (context.isHandlerAlive(context.handler)) {
            context.mSearchText = NetworkRequest.buildErrorMessage(
                    e.getErrorCode(), new ApiErrorMessage(context,
                            e.getErrorCode(), "v1/account/info"));
            context.handler.sendEmptyMessage(444);
        }
    }
}
