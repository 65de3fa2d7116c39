/*
 * Handles the room info reply. Errors and failures are only logged under the "LiveApi_roominf"
 * tag. A parsed RoomInfoRsp copies its live grade and grade icon onto the shared self member
 * record in VideoMemberRegistry. The activity is then asked to refresh its host info.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.RoomInfoRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class RoomInfoCallback extends ApiCallback
{

    final AvActivity activity;
    RoomInfoCallback(AvActivity avactivity)
    {
        super();
        this.activity = avactivity;
    }

    @Override
    public void onError(RequestError requesterror)
    {
        JavLogger.debug("LiveApi_roominf", "onError");
        super.onError(requesterror);
    }

    @Override
    public void onFailed(ApiResponse apiresponse)
    {
        super.onFailed(apiresponse);
        JavLogger.debug("LiveApi_roominf", "onFailed");
    }

    @Override
    public void onSuccess(ApiResponse apiresponse)
    {
        super.onSuccess(apiresponse);
        JavLogger.debug("LiveApi_roominf", "onSuccess");
        RoomInfoRsp roominforsp = (RoomInfoRsp)getRsp(apiresponse);
        if (roominforsp != null)
        {
            // Both values are written to selfMemberInfo, not the peer record, and refreshHostInfo
            // is called only after both setters have run.
            VideoMemberRegistry.selfMemberInfo.setLiveGrade(roominforsp.liveGrade);
            VideoMemberRegistry.selfMemberInfo.setLiveGradeIcon(roominforsp.liveGradeIcon);
            this.activity.refreshHostInfo();
        }
    }

}
