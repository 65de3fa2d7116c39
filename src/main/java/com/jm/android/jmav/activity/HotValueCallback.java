/*
 * Handles the hot-value reply and always continues into the activity's loadRewardList for the same
 * roomId and type. A usable reply passes the returned hotValue and the roomCode. Error, failure or
 * a null parse pass an empty hot value and "0" in place of the room code.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.HotValueResponse;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class HotValueCallback extends ApiCallback
{

    final FastJsonCommonHandler handler;
    final AvActivity activity;
    final String roomCode;
    final String roomId;
    final int type;
    /**
     * The arguments arrive as roomId, type, handler and then roomCode, which comes last even
     * though it is a String like roomId.
     */
    HotValueCallback(AvActivity avactivity, String s, int i, FastJsonCommonHandler fastjsoncommonhandler, String s1)
    {
        super();
        activity = avactivity;
        roomId = s;
        type = i;
        handler = fastjsoncommonhandler;
        roomCode = s1;
    }

    @Override
    public void onError(RequestError requesterror)
    {
        super.onError(requesterror);
        JavLogger.debug("AvActivity", (new StringBuilder()).append("getGrautityHotValue onError: ").append(requesterror.getMessage()).toString());
        activity.loadRewardList(roomId, type, "", "0");
    }

    @Override
    public void onFailed(ApiResponse apiresponse)
    {
        super.onFailed(apiresponse);
        JavLogger.debug("AvActivity", "getGrautityHotValue onFailed");
        activity.loadRewardList(roomId, type, "", "0");
    }

    @Override
    public void onSuccess(ApiResponse apiresponse)
    {
        super.onSuccess(apiresponse);
        // getRsp only decides whether real data is used; the hotValue itself is read from
        // handler.getData() rather than from getRsp's return value.
        if (getRsp(apiresponse) == null)
        {
            activity.loadRewardList(roomId, type, "", "0");
            return;
        } else
        {
            JavLogger.debug("AvActivity", (new StringBuilder()).append("getGrautityHotValue onSuccess: ").append(((HotValueResponse)handler.getData()).hotValue).toString());
            activity.loadRewardList(roomId, type, ((HotValueResponse)handler.getData()).hotValue, roomCode);
            return;
        }
    }
}
