/*
 * Turns the result of a send-code request into a message for the activity's handler. Each outcome
 * first hides the captcha dialog's progress and the loading view, then stores the message and
 * code; errorCode is static and so is shared by all VerifyMobileBaseActivity instances. Codes
 * 31624 and 31625 call retryWithRefreshKey, store the request as pendingRequest and post 334. Code
 * 0 on success posts 222, and any other code posts 333. Messages are posted only while
 * sendCodeHandler is non-null.
 */
package com.jm.android.selrelor.base;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.http.HttpRequest;
import com.jm.android.jumeisdk.newrequest.RequestResult;

class SendCodeCallback extends JMNewDefaultRequestListener {
    final VerifyMobileBaseActivity activity;

    /**
     * The request this listener belongs to; a 31624 or 31625 reply stores it as the activity's
     * pending request.
     */
    final HttpRequest httpRequest;

    @Override
    public void onExError(JMNewError httpexception) {
        if (activity.captchaDialog != null) {
            activity.captchaDialog.hideProgress();
        }
        activity.hideLoading();
        activity.errorMessage = httpexception.getJMErrorMessage();
        VerifyMobileBaseActivity.errorCode = httpexception.getCode();
        if (activity.sendCodeHandler != null) {
            // The same branching appears in onExFailed and onExSuccess, so a change here must be
            // made in all three.
            if (31624 == VerifyMobileBaseActivity.errorCode || 31625 == VerifyMobileBaseActivity.errorCode) {
                activity.retryWithRefreshKey(true, "need_refresh_smskey");
                // pendingRequest is set before 334 is posted, so it is in place when
                // SendCodeHandler2 calls resetPendingRequest.
                activity.pendingRequest = httpRequest;
                activity.handler.sendMessage(activity.handler.obtainMessage(334));
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(333));
            }
        }
    }

    @Override
    public void onExFailed(RequestResult requestresult) {
        if (activity.captchaDialog != null) {
            activity.captchaDialog.hideProgress();
        }
        activity.hideLoading();
        // A failed reply reads its message and code from the default JSON data of the request
        // params.
        activity.errorMessage = requestresult.getRequestParams().getDefaultJsonData().getMessage();
        VerifyMobileBaseActivity.errorCode = requestresult.getRequestParams().getDefaultJsonData().getCode();
        if (activity.sendCodeHandler != null) {
            if (31624 == VerifyMobileBaseActivity.errorCode || 31625 == VerifyMobileBaseActivity.errorCode) {
                activity.retryWithRefreshKey(true, "need_refresh_smskey");
                activity.pendingRequest = httpRequest;
                activity.handler.sendMessage(activity.handler.obtainMessage(334));
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(333));
            }
        }
    }

    @Override
    public void onExSuccess(RequestResult requestresult) {
        if (activity.captchaDialog != null) {
            activity.captchaDialog.hideProgress();
        }
        activity.hideLoading();
        // On this path the message and code are stored only when sendCodeHandler is non-null,
        // unlike the two error paths.
        if (activity.sendCodeHandler != null) {
            activity.errorMessage = requestresult.getRequestParams().getDefaultJsonData().getMessage();
            VerifyMobileBaseActivity.errorCode = requestresult.getRequestParams().getDefaultJsonData().getCode();
            // Only code 0 counts as success; a successful reply with any other code still goes to
            // the retry or error branch.
            if (VerifyMobileBaseActivity.errorCode == 0) {
                activity.handler.sendMessage(activity.handler.obtainMessage(222));
                if (activity.captchaDialog != null) {
                    // The captcha dialog is dismissed only here; on every other outcome it stays
                    // open for another try.
                    activity.captchaDialog.dismiss();
                }
            } else if (31624 == VerifyMobileBaseActivity.errorCode || 31625 == VerifyMobileBaseActivity.errorCode) {
                activity.retryWithRefreshKey(true, "need_refresh_smskey");
                activity.pendingRequest = httpRequest;
                activity.handler.sendMessage(activity.handler.obtainMessage(334));
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(333));
            }
        }
    }

    SendCodeCallback(VerifyMobileBaseActivity activity, Context context, HttpRequest httpRequest) {
        super(context);
        this.activity = activity;
        this.httpRequest = httpRequest;
    }
}
