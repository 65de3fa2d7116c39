/*
 * Picks the next reward-screen step from the bound-phone lookup by posting a message to the
 * activity's uiHandler. It posts 15 when no phone is bound and 14 when the lookup fails for
 * another reason. On success it posts 13 or 16, depending on the request code given at
 * construction. Every callback reads the parsed code and data from the shared
 * FastJsonCommonHandler, not from the ApiResponse argument.
 */
package com.jm.android.jmav.activity;

import android.text.TextUtils;

import com.jm.android.jmav.entity.BindInfoRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class BindInfoCallback extends ApiCallback {

    final RewardActivity activity;
    final FastJsonCommonHandler handler;
    final int requestCode;
    BindInfoCallback(RewardActivity act, FastJsonCommonHandler f, int code){
        activity=act;
        handler=f;
        requestCode=code;
    }

    /**
     * 错误码：
     * 31500：未绑定手机号
     */

    @Override
    public void onError(RequestError error) {
        if (31500 == handler.getCode()) {
            activity.uiHandler.sendEmptyMessage(15);
        } else {
            activity.uiHandler.sendEmptyMessage(14);
        }
    }

    @Override
    public void onFailed(ApiResponse rspHandler) {
        super.onFailed(rspHandler);
        if (31500 == handler.getCode()) {
            activity.uiHandler.sendEmptyMessage(15);
        } else {
            activity.uiHandler.sendEmptyMessage(14);
        }
    }

    @Override
    public void onSuccess(ApiResponse res) {
        super.onSuccess(res);
        int code = handler.getCode();
        final BindInfoRsp data = (BindInfoRsp) handler.getData();
        activity.boundPhone = data == null ? null : data.phoneNumber;
        // Code 31500 and an empty phone both count as unbound, so a successful reply without a
        // number still leads to the bind-phone dialog.
        if (code == 31500 || TextUtils.isEmpty(activity.boundPhone)) {
            activity.uiHandler.sendEmptyMessage(15);
        } else {
            // Request code 17 leads to message 13, which checks the balance token; any other code
            // leads to 16, which opens the recharge dialog.
            if (requestCode == 17) {
                activity.uiHandler.sendEmptyMessage(13);
            } else {
                activity.uiHandler.sendEmptyMessage(16);
            }
        }
    }


}
