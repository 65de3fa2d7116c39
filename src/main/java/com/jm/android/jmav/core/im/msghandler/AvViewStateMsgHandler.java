/*
 * Stops the live stream when a view-state message arrives, the local member lacks permission bit
 * 2, and the room state is below 3; the message content is never read.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.core.live.LiveManager;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmim.handler.AbsMsgHandler;

public class AvViewStateMsgHandler extends AbsMsgHandler {

    @Override
    public boolean handleMsg(Object msgObj, Object msgHolder) {
        boolean handled = false;
        if (msgHolder instanceof AbsAvView) {
            AbsAvView holder = (AbsAvView) msgHolder;
            try {
                // handled is true for every AbsAvView holder, whether or not the stop runs or an
                // exception is caught; other holders return false.
                handled = true;
                if (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)//不是主播
                        && RoomSession.getRoomState() < 3) {//并且对应房间状态小于3
                    LiveManager.getInstance().stopLive(true);
                }
            } catch (Exception e) {
                e.printStackTrace();// should not be exception
            }
        }
        return handled;
    }
}
