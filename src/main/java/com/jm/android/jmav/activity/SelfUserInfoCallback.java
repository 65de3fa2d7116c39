/*
 * Loads the current user's head image, live grade and grade icon into
 * VideoMemberRegistry.selfMemberInfo. Every outcome then clears the activity's userInfoLoading
 * flag and runs its pending actions, passing true on success and false on error or failure. A
 * success whose body fails to parse still passes true, and it leaves the member record unchanged.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.GetUserBaseInfoRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class SelfUserInfoCallback extends ApiCallback
{

    final AvActivity activity;
    SelfUserInfoCallback(AvActivity avactivity)
    {
        super();
        this.activity = avactivity;
    }

    @Override
    public void onSuccess(ApiResponse apiresponse)
    {
        super.onSuccess(apiresponse);
        GetUserBaseInfoRsp getuserbaseinforsp = (GetUserBaseInfoRsp)getRsp(apiresponse);
        if (getuserbaseinforsp != null)
        {
            VideoMemberRegistry.selfMemberInfo.setHeadImageUrl(getuserbaseinforsp.headImageUrl);
            VideoMemberRegistry.selfMemberInfo.setLiveGrade(getuserbaseinforsp.liveGrade);
            VideoMemberRegistry.selfMemberInfo.setLiveGradeIcon(getuserbaseinforsp.liveGradeIcon);
        }
        // The flag is cleared before runPendingActions, so code reached from there already sees
        // the load as finished.
        activity.userInfoLoading = false;
        activity.runPendingActions(true);
    }

    @Override
    public void onError(RequestError requesterror)
    {
        super.onError(requesterror);
        activity.userInfoLoading = false;
        activity.runPendingActions(false);
    }

    @Override
    public void onFailed(ApiResponse apiresponse)
    {
        super.onFailed(apiresponse);
        activity.userInfoLoading = false;
        activity.runPendingActions(false);
    }

}
