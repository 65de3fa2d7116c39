/*
 * Passes an IM message to an AvActivity's danmu manager; any other target is declined with false.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.jmav.core.im.msghandler.base.MsgHandler;

public class ChatMsgHandler extends MsgHandler{

	@Override
	public boolean handle(Object msg, Object target) {
		if(!(target instanceof AvActivity)){
			return false;
		}
		
		AvActivity a = (AvActivity)target;
		try{
			IM m = (IM)msg;
			a.danmuManager.addMessage(m);
		}catch(Exception e){
			e.printStackTrace();
		}

		// Returns true even if the cast or add throws; errors are only printed.
		return true;
	}

}
