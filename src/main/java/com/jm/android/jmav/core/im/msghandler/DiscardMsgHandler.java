/*
 * Handler that accepts any message and returns false without reading or changing it.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmim.handler.AbsMsgHandler;

/**
 * 忽略当前消息
 * 
 */
public class DiscardMsgHandler extends AbsMsgHandler {

	@Override
	public boolean handleMsg(Object object, Object data) {
		return false;
	}
}
