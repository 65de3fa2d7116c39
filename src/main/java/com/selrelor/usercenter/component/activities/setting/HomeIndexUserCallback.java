/*
 * Relays the user record to PersonalCenterActivity. A response is stored in mUser and signalled
 * with message 222, for which the handler calls setContent; a failure or error sends 333.
 */
package com.selrelor.usercenter.component.activities.setting;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

class HomeIndexUserCallback extends CommonRspHandler<HomeIndexResp.HomeIndexUser> {

    final PersonalCenterActivity activity;

    HomeIndexUserCallback(PersonalCenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFail(ApiResponse2 rsp) {
        // A failed response is wrapped in a JMError with its code and message, so both paths share
        // onError.
        onError(new ApiRequest.JMError(rsp.getCode(), rsp.getMessage()));
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        if (!activity.isFinishing() && activity.isHandlerValid(activity.mHandler)) {
            activity.mHandler.sendEmptyMessage(333);
        }
    }

    @Override
    public void onResponse(HomeIndexResp.HomeIndexUser response) {
        if (!activity.isFinishing()) {
            activity.mUser = response;
            // mUser is stored even if the handler is rejected.
            if (activity.isHandlerValid(activity.mHandler)) {
                activity.mHandler.sendEmptyMessage(222);
            }
        }
    }
}
