package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmim.handler.AbsMsgHandler;

/**
 * 跳过当前消息，交由下一个消息处理器处理
 * 
 */
public class SkipMsgHandler extends AbsMsgHandler {

	/**
	 * Always returns false, leaving the message to the next handler.
	 */
	@Override
	public boolean handleMsg(Object object, Object data) {
		return false;
	}
}
