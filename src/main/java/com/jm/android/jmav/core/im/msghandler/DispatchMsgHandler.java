/*
 * Forwards a header message to the handler registered for the type of its next body, after setting
 * the header's own type to that value.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msghandler.factory.MsgHandlerFactory;
import com.jm.android.jmim.handler.AbsMsgHandler;

/**
 * 转发消息
 * 
 */
public class DispatchMsgHandler extends AbsMsgHandler {

	@Override
	public boolean handleMsg(Object object, Object data) {
			{

				try {
					IMHeader header = (IMHeader) object;
					String currentMsgType = header.getNextBody().getType();
					// The type is set before the lookup so the delegate sees the forwarded type; a
					// missing handler or any exception gives true.
					header.setType(currentMsgType);
					AbsMsgHandler handler = MsgHandlerFactory.getMsgHandler(currentMsgType);
					if (handler != null) {
						return handler.handleMsg(header, data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return true;
			}
	}
}
