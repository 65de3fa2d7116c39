/*
 * Shows a reward message in the live activity once per order number. It stores the message on the
 * activity and refreshes the hot list. When money is set, it also appends the message to chat,
 * shows the gratuity banner and may play an animation. JavRoom.tagList holds the order numbers
 * already handled and is shared with RedPacketSendMsgHandler.
 */
package com.jm.android.jmav.core.im.msghandler;

import android.text.TextUtils;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jmim.handler.AbsMsgHandler;

/**
 * 打赏消息
 * 
 */
public class RedEnvelopeMsgHandler extends AbsMsgHandler {

	@Override
	public boolean handleMsg(Object object, Object data) {
		if (data instanceof AvActivity) {
			AvActivity am = (AvActivity) data;
			
			try {				
				IMHeader header = (IMHeader)object;
				IMRedEnvelopeMsg envelopeMsg = (IMRedEnvelopeMsg) header.getLastBody();
				
				JavLogger.debug("RedEnvelopeMsgHandler", "nickName:" + header.nick_name);
				JavLogger.debug("RedEnvelopeMsgHandler", "headUrl:" + header.head_url);
				
				JavLogger.debug("RedEnvelopeMsgHandler", "redEnDesc:" + envelopeMsg.redEnvelope_des);
				JavLogger.debug("RedEnvelopeMsgHandler", "redEnvelope_totalreward:" + envelopeMsg.redEnvelope_totalreward);
				JavLogger.debug("RedEnvelopeMsgHandler", "redEnvelope_roommoney:" + envelopeMsg.redEnvelope_roommoney);
				JavLogger.debug("RedEnvelopeMsgHandler", "redEnvelope_orderno:" + envelopeMsg.redEnvelope_orderno);
				
				// Duplicate order numbers are only logged.
				if (JavRoom.tagList.contains(envelopeMsg.redEnvelope_orderno)){
					JavLogger.debug("RedEnvelopeMsgHandler", "skip same order number");
				}else{
					am.redEnvelopeMsg = envelopeMsg;
					am.livePanel.showRedEnvelopes(envelopeMsg.hot_list);
					// Without redEnvelope_money, only the stored message and the hot list change.
					if(!TextUtils.isEmpty(envelopeMsg.redEnvelope_money)){
						am.appendMessage(header);
						am.bottomBar.showGratuity(header);
						am.refreshMemberCount();
						if (!TextUtils.isEmpty(envelopeMsg.animation_img_url)){
							// The sender's nick name is copied onto the body so the animation call
							// has it.
							envelopeMsg.nick_name = header.nick_name;
							am.bottomBar.playRedEnvelopeAnimation(envelopeMsg);
						}
					}
					
					// The order number is recorded only after processing, so an exception earlier
					// leaves it unrecorded and a repeat would be handled again.
					JavRoom.tagList.add(envelopeMsg.redEnvelope_orderno);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return true;
		}
		
		return false;
	}
}
