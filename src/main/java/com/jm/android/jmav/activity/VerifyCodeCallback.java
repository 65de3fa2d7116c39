/*
 * Handles the verification-code response for ReleaseLiveActivity. On success with code 0, it
 * switches the screen from code entry to live setup; any other code, and any failure or error,
 * only runs the base ApiCallback handling.
 */
package com.jm.android.jmav.activity;

import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.R;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class VerifyCodeCallback extends ApiCallback {
    final ReleaseLiveActivity activity;
    final FastJsonCommonHandler handler;

    VerifyCodeCallback(ReleaseLiveActivity a, FastJsonCommonHandler h) {
        activity = a;
        handler = h;
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        // The result code is read from the handler given at construction, not from apiResponse.
        int result = handler.getCode();
        if (result == 0) {
            Toast.makeText(activity, "验证码验证成功", Toast.LENGTH_LONG).show();
            activity.titleEdit.setHint(activity.getResources().getString(R.string.live_title_hint));
            activity.coverImage.setVisibility(View.VISIBLE);
            activity.coverChosenText.setVisibility(View.VISIBLE);
            activity.startLiveButton.setText("开始直播");
            activity.shareLayout.setVisibility(View.VISIBLE);
            activity.getCodeText.setVisibility(View.INVISIBLE);
            // Setting needAgreement sends later start-button and invite-code clicks down their
            // live-setup branches; the title is cleared because it held the code.
            activity.releaseParam.needAgreement = true;
            activity.titleEdit.setText("");
            activity.setupShareOptions();
        }
    }
}
