/*
 * Reports the outcome of the link-switch request to the controller's eventCallback. Success logs
 * 524300 with status 0; failure and error both log 524299 with status -1.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

/**
 * 连麦开关请求回调
 */
class LinkSwitchCallback extends RspRequestListener {

    final AbsRoomRequest controller;

    LinkSwitchCallback(AbsRoomRequest controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(RequestResult requestResult) {
        // The response body is not inspected, and unlike the sibling callbacks these overrides
        // don't call the superclass methods.
        controller.eventCallback.logEvent(524300, 0, null, ("requestLinkSwitch onSuccess"));
    }

    @Override
    public void onFailed(RequestResult result) {
        controller.eventCallback.logEvent(524299, -1, null, ("requestLinkSwitch onFailed"));
    }

    @Override
    public void onError(JMNewError e) {
        controller.eventCallback.logEvent(524299, -1, null, ("requestLinkSwitch onError" + e.getMessage()));
    }
}
