/*
 * Callback for the code-check request: it stores the returned token on the dialog and posts 18, or
 * posts 19 on an error, a failure or an unusable reply.
 */
package com.jm.android.jmav.dialog;

import android.text.TextUtils;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.entity.RewardTokenRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class RewardTokenCallback extends ApiCallback {
    final BindPhoneDialog dialog;
    final FastJsonCommonHandler handler;

    RewardTokenCallback(BindPhoneDialog dialog, FastJsonCommonHandler handler) {
        super();
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onError(RequestError error) {
        dialog.handler.sendEmptyMessage(19);
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        dialog.handler.sendEmptyMessage(19);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // A success reply still counts as a failure when the parser reports code -1 or holds no
        // data.
        if (handler.getCode() == -1 || handler.getData() == null)
            dialog.handler.sendEmptyMessage(19);
        else {
            // Written before posting 18, since the handler reads dialog.token to pass it to the
            // listener; a null or empty token posts 19 instead.
            dialog.token = ((RewardTokenRsp) handler.getData()).token;
            if (TextUtils.isEmpty(dialog.token)) {
                dialog.handler.sendEmptyMessage(19);
            } else {
                dialog.handler.sendEmptyMessage(18);
            }
        }
    }
}
