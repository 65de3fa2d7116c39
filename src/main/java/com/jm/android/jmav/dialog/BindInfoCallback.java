/*
 * Turns the bind-info request outcome into a message posted to the red envelope dialog's handler,
 * so the dialog reacts on that handler's thread. On success, code 31500, null data or an empty
 * phone number post 15, and a phone number is stored before 13 is posted. Errors and failures post
 * 15 for code 31500 and 14 otherwise.
 */
package com.jm.android.jmav.dialog;

import android.text.TextUtils;

import com.jm.android.jmav.entity.BindInfoRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class BindInfoCallback extends ApiCallback {

    final RedEnvelopeDialog dialog;
    /**
     * The result code and data are read from this handler, not from the response argument passed
     * to the callbacks.
     */
    final FastJsonCommonHandler handler;

    BindInfoCallback(RedEnvelopeDialog dialog, FastJsonCommonHandler handler) {
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onError(RequestError error) {
        // Even on a request error the handler's code is checked, so 31500 still maps to 15.
        if (31500 == handler.getCode()) {
            dialog.messageHandler.sendEmptyMessage(15);
        } else {
            dialog.messageHandler.sendEmptyMessage(14);
        }
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        if (31500 == handler.getCode()) {
            dialog.messageHandler.sendEmptyMessage(15);
        } else {
            dialog.messageHandler.sendEmptyMessage(14);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        int code = handler.getCode();
        // Null data is caught before the cast, so a missing body posts 15 instead of throwing.
        if (handler.getData() == null) {
            dialog.messageHandler.sendEmptyMessage(15);
            return;
        }
        // The phone number is stored before the code check, so it is set even when code 31500 then
        // posts 15.
        dialog.phoneNumber = ((BindInfoRsp) handler.getData()).phoneNumber;
        if (code == 31500 || TextUtils.isEmpty(dialog.phoneNumber)) {
            dialog.messageHandler.sendEmptyMessage(15);
        } else {
            dialog.messageHandler.sendEmptyMessage(13);

        }
    }
}
