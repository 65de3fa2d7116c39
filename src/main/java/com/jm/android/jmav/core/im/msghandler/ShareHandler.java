/*
 * Appends a share message to the chat of an AvActivity receiver. Other receivers get false, and an
 * exception while appending is printed while true is still returned.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.jmav.core.im.msghandler.base.MsgHandler;

public class ShareHandler extends MsgHandler {
	@Override
	public boolean handle(Object msg, Object receiver) {
		if (!(receiver instanceof AvActivity)) {
			return false;
		}
		AvActivity activity = (AvActivity) receiver;

		try {
			activity.appendMessage((IM) msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
