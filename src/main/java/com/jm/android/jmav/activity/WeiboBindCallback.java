/*
 * Handles the Weibo binding response for ReleaseLiveActivity by result code. -1 shows a failure
 * toast, 0 shows success and checks weiboCheck, -1010 says the account is already bound, and other
 * codes do nothing. The failure and error callbacks are empty, so those outcomes show nothing.
 */
package com.jm.android.jmav.activity;

import android.widget.Toast;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class WeiboBindCallback extends ApiCallback {
    final ReleaseLiveActivity activity;
    final FastJsonCommonHandler handler;

    WeiboBindCallback(ReleaseLiveActivity a, FastJsonCommonHandler h) {
        activity = a;
        handler = h;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        int bindResult = handler.getCode();
        switch (bindResult) {
            case -1: {
                Toast.makeText(activity, "绑定失败", Toast.LENGTH_LONG).show();
                break;
            }
            case 0: {
                Toast.makeText(activity, "绑定成功", Toast.LENGTH_LONG).show();
                // When this changes the checked state, any change listener on weiboCheck is also
                // fired.
                activity.weiboCheck.setChecked(true);
                break;
            }
            case -1010: {
                Toast.makeText(activity, "微博账号已经被绑定", Toast.LENGTH_LONG).show();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
    }

    @Override
    public void onError(RequestError error) {
    }
}
