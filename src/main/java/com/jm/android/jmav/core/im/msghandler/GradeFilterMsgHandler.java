/*
 * Feeds an IMHeader message to the AvActivity's danmuManager, and filters by grade when the room
 * level is GRADE_ONE.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmim.handler.AbsMsgHandler;

public class GradeFilterMsgHandler extends AbsMsgHandler {
	@Override
	public boolean handleMsg(Object obj, Object controller) {
		if(!(controller instanceof AvActivity)) {
			return false;
		}

		AvActivity avActivity = (AvActivity) controller;
		try {
            IMHeader msg = (IMHeader) obj;
            // In a GRADE_ONE room a message with grade_type "0" is dropped, while one with
            // grade_type "2" is added; at any other room level every message is added, and a null
            // grade_type only gets logged.
            if(RoomSession.roomLevel == RoomSession.RoomLevel.GRADE_ONE ){
                if (!msg.grade_type.equals("0")) {
                    avActivity.danmuManager.addMessage(msg);
                }
            }else{
                avActivity.danmuManager.addMessage(msg);
            }

		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}
}
