/*
 * Turns a red packet send message into chat output plus a locally built REDENVELOPENEW envelope,
 * so the existing reward banner and animation paths can show it. Each packet is handled once per
 * redEnvId, tracked in JavRoom.tagList, which RedEnvelopeMsgHandler also fills with order numbers.
 */
package com.jm.android.jmav.core.im.msghandler;

import android.text.TextUtils;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.im.MessageBuilder;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jmav.core.im.msg.IMRedPacketSendMsg;
import com.jm.android.jmav.reward2.RewardCache;
import com.jm.android.jmim.handler.AbsMsgHandler;

/**
 * 打赏消息
 *
 */
public class RedPacketSendMsgHandler extends AbsMsgHandler {

	@Override
	public boolean handleMsg(Object object, Object data) {
		if (data instanceof AvActivity) {
			AvActivity am = (AvActivity) data;
			
			try {				
				IMHeader header = (IMHeader)object;
				IMRedPacketSendMsg redPacketSendMsg = (IMRedPacketSendMsg) header.getLastBody();

				if (JavRoom.tagList.contains(redPacketSendMsg.redEnvId)){
					JavLogger.debug("RedPacketSendHandler", "skip same order number");
				}else{
					// The VIP logo is looked up from RewardCache by the sender's grade before the
					// message is shown.
					redPacketSendMsg.user.svip = RewardCache.getInstance(am).getVipLogo(header.grade_type);
					am.bottomBar.showMessage(redPacketSendMsg);
					checkDupMSg("RedPacketSendHandler:" + header.toString(), am);
					am.appendMessage(header);
					//构造一条REDENVELOPENEW消息
					MessageBuilder message = new MessageBuilder("REDENVELOPENEW");
					// The new header copies the sender, room and grade fields, so the banner shows
					// the original sender.
					IMHeader redHeader = message.getHeader();
					redHeader.user_id = header.user_id;
					redHeader.nick_name = header.nick_name;
					redHeader.head_url = header.head_url;
					redHeader.room_id = header.room_id;
					redHeader.msg_type = header.msg_type;
					redHeader.grade_type = header.grade_type;
					redHeader.version = header.version;
					redHeader.liveGrade = header.liveGrade;
					redHeader.liveGradeIcon = header.liveGradeIcon;
					IMRedEnvelopeMsg envelopeMsg = (IMRedEnvelopeMsg) message.buildBody();
					// Price becomes the money, leftText the description, centerImg the animation
					// image, and redEnvId both the product id and the order number. As a result, a
					// later REDENVELOPENEW carrying that order number is skipped as a duplicate.
					envelopeMsg.redEnvelope_money = redPacketSendMsg.price;
					envelopeMsg.redEnvelope_des = redPacketSendMsg.leftText;
					envelopeMsg.redEnvelope_messageshowTime = redPacketSendMsg.leftDuration;
					envelopeMsg.redEnvelope_animationduration = redPacketSendMsg.centerDuration;
					envelopeMsg.product_id = redPacketSendMsg.redEnvId;
					envelopeMsg.product_img_url = redPacketSendMsg.leftImg;
					envelopeMsg.animation_img_url = redPacketSendMsg.centerImg;
					envelopeMsg.centerText = redPacketSendMsg.centerText;
					envelopeMsg.redEnvelope_orderno = redPacketSendMsg.redEnvId;
					am.redEnvelopeMsg = envelopeMsg;
					am.livePanel.showRedEnvelopes(envelopeMsg.hot_list);
					// Unlike RedEnvelopeMsgHandler, the banner here depends on the description and
					// the animation on centerText.
					if(!TextUtils.isEmpty(envelopeMsg.redEnvelope_des)){
						am.bottomBar.showGratuity(redHeader);
						if (!TextUtils.isEmpty(envelopeMsg.centerText)){
							envelopeMsg.nick_name = redHeader.nick_name;
							am.bottomBar.playRedEnvelopeAnimation(envelopeMsg);
						}
					}
					JavRoom.tagList.add(redPacketSendMsg.redEnvId);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return true;
		}
		
		return false;
	}
}
