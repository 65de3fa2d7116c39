/*
 * Relays the add-to-wish result to the UI handler. Each outcome copies addWishDealHandler's code
 * and message into m_code and m_sMessage, then posts message 7 on success, 333 on fail or 555 on
 * error. Nothing is posted when isHandlerValid rejects uiHandler.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class WishDealApiListener implements ApiRequest.ApiWithParamListener {

    final GroupDetailActivity activity;

    WishDealApiListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse2 success) {
        if (activity.isHandlerValid(activity.uiHandler)) {
            // The fields are set before posting, so they already hold this result when the message
            // is dispatched; the code is turned into a string by concatenation.
            activity.m_code = "" + activity.addWishDealHandler.code;
            activity.m_sMessage = activity.addWishDealHandler.message;
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(7));
        }
    }

    @Override
    public void onFail(ApiResponse2 fail) {
        if (activity.isHandlerValid(activity.uiHandler)) {
            activity.m_code = "" + activity.addWishDealHandler.code;
            activity.m_sMessage = activity.addWishDealHandler.message;
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(333));
        }
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        if (activity.isHandlerValid(activity.uiHandler)) {
            activity.m_code = "" + activity.addWishDealHandler.code;
            activity.m_sMessage = activity.addWishDealHandler.message;
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(555));
        }
    }
}
