/*
 * Receives the outcome of an IM send. Each success raises the member's in-live message count and
 * may prompt a follow dialog. Error codes 85 and 6011 are turned into handler2 messages 1 and 2.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;

class AvImCallback implements IJmIM.IMCallBack {
    final AvActivity activity;


    AvImCallback(AvActivity avActivity) {
        activity = avActivity;
    }


    public void checkMessageLimit(IM im) {
        // The count goes up on every successful send, before any of the prompt checks below.
        VideoMemberRegistry.selfMemberInfo.sendMsgNumInLive++;
        int maxMsgNum = 0;
        if (activity.joinRsp != null && activity.joinRsp.guide_attention_info != null)
            maxMsgNum = activity.joinRsp.guide_attention_info.mMsgCount;
        if (AppConfig.debugEnabled)
            JavLogger.info("AvActivity", "maxMsgNum = " + maxMsgNum);
        // The == test fires only on the exact send that reaches the limit. With mMsgCount 5, the
        // 5th successful send shows the dialog and the 6th does not. The prompt also needs the
        // member to lack permission 2L, not be following and the activity not to be finishing.
        if (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L) && maxMsgNum > 0 && !activity.roomController.isFollowing() && !activity.isFinishing() && VideoMemberRegistry.selfMemberInfo.sendMsgNumInLive == maxMsgNum)
            activity.showFollowDialog();
    }


    public void handleError(int code, String msg, IM im) {
        // Only codes 85 and 6011 are acted on, and any other error code is ignored.
        if (code == 85)
            activity.handler2.sendEmptyMessage(1);
        else if (code == 6011)
            activity.handler2.sendEmptyMessage(2);
    }


    @Override
    public void onError(int i, String s, Object obj) {
        handleError(i, s, (IM) obj);
    }


    @Override
    public void onSuccess(Object obj) {
        checkMessageLimit((IM) obj);
    }
}
