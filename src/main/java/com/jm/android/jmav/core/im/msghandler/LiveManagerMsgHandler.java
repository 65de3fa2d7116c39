/*
 * Stops the live session when an admin message arrives with an AbsAvView context.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmim.handler.AbsMsgHandler;

/**
 * 管理员操作消息
 * 
 */
public class LiveManagerMsgHandler extends AbsMsgHandler {
    @Override
    public boolean handleMsg(Object object, Object data) {
    	if (data instanceof AbsAvView) {
    		try {
                // Only a member without permission 2, in a room whose state is below 3, stops the
                // live; other members and any failure still return true.
                if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L) == false
                		&& JavRoom.getRoomState() < 3) {
                	//关闭直播
                	LiveManager.getInstance().stopLive(true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
    		return true;
    	}
    	
    	return false;
    }
}
