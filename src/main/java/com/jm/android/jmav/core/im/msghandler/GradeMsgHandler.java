/*
 * Sends chat headers to the activity's barrage manager. In a GRADE_ONE room, headers whose
 * grade_type is "0" are dropped; every other room type passes every header.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmim.handler.AbsMsgHandler;

public class GradeMsgHandler extends AbsMsgHandler {

    @Override
    public boolean handleMsg(Object msg, Object group) {
        boolean ret = false;
        if (!(group instanceof AvActivity)) {
            return ret;
        }

        AvActivity dispatchActivity = (AvActivity) group;
        try {
            IMHeader imHeader = (IMHeader) msg;
            if (JavRoom.roomType == JavRoom.JavRoomType.GRADE_ONE) {
                // A null grade_type throws here; the exception is printed and true is still
                // returned.
                if (!imHeader.grade_type.equals("0")) {
                    dispatchActivity.danmuManager.addMessage(imHeader);
                }
            } else {
                dispatchActivity.danmuManager.addMessage(imHeader);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return true;
    }
}
