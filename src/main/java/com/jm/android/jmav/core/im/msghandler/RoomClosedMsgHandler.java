/*
 * Handles a room closed notice for an AvActivity context and returns true for it.
 */
package com.jm.android.jmav.core.im.msghandler;

import android.widget.Toast;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmim.handler.AbsMsgHandler;

/**
 * 直播间关闭消息处理器
 * 
 */
public class RoomClosedMsgHandler extends AbsMsgHandler {

    @Override
    public boolean handleMsg(Object object, Object data) {
    	if (data instanceof AvActivity) {
    		AvActivity am = (AvActivity) data;
            // The live is stopped with a toast only when the self and peer user ids match; every
            // other viewer just gets true back.
            if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                am.stopLive(1, true);
                Toast.makeText(am, "由于某些原因，您的直播已被管理员关闭。有疑问请联系管理员", Toast.LENGTH_LONG)
                .show();
            }

    		return true;
    	}
    	
    	return false;
    }
}
