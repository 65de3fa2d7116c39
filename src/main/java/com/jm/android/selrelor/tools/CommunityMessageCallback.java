/*
 * Handles the response to a personal-info status request for a SelreLorBaseActivity. A failure, an
 * error, or a status whose is_all is false each make the activity refresh its bottom unpaid-order
 * point. Any successful status is first stored in SocialConfigManager.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

class CommunityMessageCallback extends CommonRspHandler<RefreshFixPersonalInfoStatusHandler> {
    final ActivityUtils activityUtils;
    final SelreLorBaseActivity activity;

    CommunityMessageCallback( ActivityUtils activityUtils, SelreLorBaseActivity activity)
    {
        this.activityUtils = activityUtils;
        this.activity = activity;
    }

    @Override
    public void onFail( ApiResponse2 response)
    {
        activity.updateBottomUnpaidOrderPoint();
    }

    @Override
    public void onError( ApiRequest.JMError error)
    {
        activity.updateBottomUnpaidOrderPoint();
    }

    @Override
    public void onResponse( RefreshFixPersonalInfoStatusHandler statusHandler)
    {
        // The status is stored before the is_all check, so the shared config holds the latest
        // status even when no refresh follows.
        SocialConfigManager.getInstance().setRefreshStatus(statusHandler);
        if (!statusHandler.is_all) {
            activity.updateBottomUnpaidOrderPoint();
        }
    }
}
