/*
 * Checks whether the user has a bound phone number and reports the answer to the RechargeDialog as
 * message 13, 14 or 15 on its messageDispatcher. The code and data come from the
 * FastJsonCommonHandler passed in, not from the ApiResponse, so that handler must already hold
 * this request's parsed result when these callbacks run.
 */
package com.jm.android.jmav.dialog;

import android.text.TextUtils;

import com.jm.android.jmav.entity.BindInfoRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class RechargeBindInfoCallback extends ApiCallback {

    RechargeDialog owner;
    FastJsonCommonHandler handler;

    RechargeBindInfoCallback(RechargeDialog owner, FastJsonCommonHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onError(RequestError error) {
        // Errors and failures are split on the handler code alone: 31500 gives 15, any other code
        // gives 14.
        if (31500 == handler.getCode()) {
            owner.messageDispatcher.sendEmptyMessage(15);
        } else {
            owner.messageDispatcher.sendEmptyMessage(14);
        }
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        if (31500 == handler.getCode()) {
            owner.messageDispatcher.sendEmptyMessage(15);
        } else {
            owner.messageDispatcher.sendEmptyMessage(14);
        }
    }

    @Override
    public void onSuccess(ApiResponse s) {
        super.onSuccess(s);
        final int code = handler.getCode();
        // Missing data gives 15 whatever the code is.
        if (handler.getData() == null) {
            owner.messageDispatcher.sendEmptyMessage(15);
        } else {
            BindInfoRsp info = (BindInfoRsp) handler.getData();
            final String number = info.phoneNumber;
            // Message 13 needs both a code other than 31500 and a non-empty phoneNumber. For
            // example, code 0 with an empty number gives 15.
            if (31500 == code || TextUtils.isEmpty(number)) {
                owner.messageDispatcher.sendEmptyMessage(15);
            } else {
                owner.messageDispatcher.sendEmptyMessage(13);
            }
        }
    }
}
