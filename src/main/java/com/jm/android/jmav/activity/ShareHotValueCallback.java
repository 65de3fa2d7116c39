/*
 * Delivers the hot value for a shared video to AvActivity.handleShareHotValue, always along with
 * the hotType given at construction. Errors and failures pass an empty string, so the activity is
 * called on those paths too. On success, the value is read from the FastJsonCommonHandler passed
 * in, not from the response itself. That read happens only when getRsp returns non-null; otherwise
 * nothing is called.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.HotValueResponse;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ShareHotValueCallback extends ApiCallback {

    final AvActivity activity;
    final int hotType;
    final FastJsonCommonHandler handler;

    ShareHotValueCallback(AvActivity activity, int hotType, FastJsonCommonHandler handler) {
        super();
        this.activity = activity;
        this.hotType = hotType;
        this.handler = handler;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        JavLogger.info("AvActivity", "getShareVideoHotValue onError: " + error.getMessage());
        activity.handleShareHotValue("", hotType);
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.info("AvActivity", "getShareVideoHotValue onFailed");
        activity.handleShareHotValue("", hotType);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        if(getRsp(response) != null){
            // The handler must hold a HotValueResponse at this point, or the cast throws
            // ClassCastException.
            JavLogger.info("AvActivity", "getShareVideoHotValue onSuccess: " + ((HotValueResponse)handler.getData()).hot);
            activity.handleShareHotValue(((HotValueResponse)handler.getData()).hot, hotType);
        }
    }

}
