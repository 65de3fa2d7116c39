/*
 * Appends an incoming IM message to the AvActivity passed as context; any other context gets
 * false.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

/**
 * 显示im消息
 * 
 */
public class ImDisplayMsgHandler extends AbsMsgHandler {

	@Override
	public boolean handleMsg(Object object, Object data) {
		if (data instanceof AvActivity) {
			AvActivity activity = (AvActivity) data;
			
			// Returns true even when appending throws, since the exception is only printed.
			try {
				activity.appendMessage((IM) object);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}

		return false;
	}
}
