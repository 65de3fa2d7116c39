/*
 * Appends an IM message to an AvActivity via appendMessage; a target that is not an AvActivity
 * gets false, and a failed cast is printed yet still returns true.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.jmav.core.im.msghandler.base.MsgHandler;

public class GenericMsgHandler extends MsgHandler{

	@Override
	public boolean handle(Object msg, Object target) {
		if(!(target instanceof AvActivity)){
			return false;
		}
		
		AvActivity a = ((AvActivity)target);
		try{
			IM m = (IM)msg;
			a.appendMessage(m);
		}catch(Exception e){
			e.printStackTrace();
		}

		return true;
	}

}
