/*
 * Maps the outcome of a network request onto ChangeAvataActivity's handler: success sends 222,
 * failure 333, and error 444, after first storing the text the handler needs in pendingMessage.
 * Each method does nothing once isHandlerAlive reports that the handler is gone.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;

import com.jm.android.selrelor.api2.BaseCallback;
import com.jm.android.selrelor.request.RequestErrorHandler;
import com.jm.android.jumeisdk.NetworkRequest;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

class AvatarUploadCallback extends BaseCallback {

    final ChangeAvataActivity activity;

    AvatarUploadCallback(final ChangeAvataActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onExSuccess(RequestResult requestResult) {

        if (!activity.isHandlerAlive(activity.handler)) {
            return;
        }

        // Written before sendEmptyMessage, so the value is already in place when the handler runs.
        activity.pendingMessage = activity.accountInfoHandler.message;
        activity.handler.sendEmptyMessage(222);
    }

    @Override
    public void onExFailed(RequestResult requestResult) {
        if (!activity.isHandlerAlive(activity.handler)) {
            return;
        }
        // ChangeAvataHandler has no case for 333, so on failure it only dismisses the loading
        // indicator.
        activity.handler.sendEmptyMessage(333);
    }

    @Override
    public void onExError(JMNewError e) {
        if (!activity.isHandlerAlive(activity.handler)) {
            return;
        }
        // The error text comes from the error code, with a RequestErrorHandler bound to the
        // "v1/account/info" path.
        activity.pendingMessage = NetworkRequest.buildErrorMessage(e.getJMErrorCode(),
                new RequestErrorHandler(activity, e.getJMErrorCode(), "v1/account/info"));
        activity.handler.sendEmptyMessage(444);
    }
}
