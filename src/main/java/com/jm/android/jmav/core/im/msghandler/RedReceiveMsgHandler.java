/*
 * Appends a red packet receipt header to the activity's chat after passing a tagged string form of
 * it to checkDupMSg; contexts that are not an AvActivity return false.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmim.handler.AbsMsgHandler;

/**
 * 打赏消息
 * 
 */
public class RedReceiveMsgHandler extends AbsMsgHandler {

	@Override
	public boolean handleMsg(Object object, Object data) {
		if (data instanceof AvActivity) {
			AvActivity am = (AvActivity) data;

			try {
				IMHeader header = (IMHeader) object;
				checkDupMSg("RedReceiveHandler:" + header.toString(), am);
				am.appendMessage(header);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}

		return false;
	}
}
