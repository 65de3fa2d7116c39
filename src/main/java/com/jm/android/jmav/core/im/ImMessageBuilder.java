/*
 * Builds outgoing IM messages as a chain made of a header filled from the local member's profile
 * and the current room, plus a body object made by MsgFactory. The static table maps each message
 * type to a level, and buildMessage reads it to decide the chain. At level 1 the body follows the
 * header directly; at level 2 the body is linked behind a QUITROOM object; at any other level only
 * the header is returned. Construct with a type, then call buildMessage; getHeader returns the
 * same header instance.
 */
package com.jm.android.jmav.core.im;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.base.IM;
import com.jm.android.jmav.core.im.msg.factory.MsgFactory;

import java.util.HashMap;

public class ImMessageBuilder {

	/** 消息类型对应的消息体层级 */
	public static HashMap<String, Integer> msgTypeLevels = new HashMap<>();

	static {
		// HEADER is level 0, which no case matches, so buildMessage returns the header alone for
		// it.
		msgTypeLevels.put("HEADER", 0);

		msgTypeLevels.put("QUITROOM", 1);
		msgTypeLevels.put("JOINROOM", 1);

		msgTypeLevels.put("LIKE", 1);
		msgTypeLevels.put("REDENVELOPE", 1);
		msgTypeLevels.put("TEXT", 1);
		msgTypeLevels.put("DISCARDCATEGORY", 1);

		msgTypeLevels.put("ANCHORQUITROOM", 1);
		msgTypeLevels.put("ANCHORMUSTCLOSEROOM", 1);
		msgTypeLevels.put("SYSTEMNOTIFY", 1);

		msgTypeLevels.put("BARRAGE", 2);
		msgTypeLevels.put("ATTENTION", 2);
		msgTypeLevels.put("REQWIRED", 2);
		msgTypeLevels.put("ENDWIRED", 2);
		msgTypeLevels.put("RESWIRED", 2);
		msgTypeLevels.put("SHARE", 2);

		msgTypeLevels.put("REDPACKETDELIVER", 2);
		msgTypeLevels.put("REDPACKETFETCHED", 2);

		msgTypeLevels.put("RECOMMENTCOMMODITY", 2); // 推荐商品
		msgTypeLevels.put("ADDCARTS", 2);

		msgTypeLevels.put("RECOMMENTCOMMODITY_1", 2); // 推荐商品
		
		msgTypeLevels.put("SYSTEM", 2);
	}

	private IMHeader header;

	private String msgType;

	public ImMessageBuilder(String msgType,boolean isCache) {
		this.msgType = msgType;

		this.header = new IMHeader();
		// The profile and room values are read once, at construction, from static state, so they
		// must be set before a builder is created.
		header.nick_name = VideoMemberRegistry.selfMemberInfo.getNickName();
		header.head_url = VideoMemberRegistry.selfMemberInfo.getAvatar();
		header.user_id = VideoMemberRegistry.selfMemberInfo.getUserId();
		header.grade_type = VideoMemberRegistry.selfMemberInfo.getGradeType();
		header.room_id = JavRoom.roomIndex;
		header.version = "a3.867";
		// The flag becomes an int: 1 when the message is a cached one, 0 otherwise.
		header.msg_type = isCache?1:0;
		header.setType(msgType);
	}

	public static int getTypeLevel(String msgType) {
		Integer out = msgTypeLevels.get(msgType);
		// Types not in the table give -1, which buildMessage handles like level 0.
		return out == null ? -1 : out;
	}

	public IM getHeader() {
		return header;
	}

	/**
	 * 层级1：头部后接消息体；层级2：头部后接退出房间消息再接消息体；
	 * 层级1和2返回消息体，其余返回头部
	 */
	public <T extends IM> T buildMessage() {
		MsgFactory msgFactory = new MsgFactory();
		// The body is created even at other levels, where it is then replaced by the header.
		IM tailIm = msgFactory.getIM(msgType);

		switch (getTypeLevel(msgType)) {
		case 1:
			header.setNextBody(tailIm);
			break;
		case 2:
			// The header's next body is the result of linking the new body behind a new QUITROOM
			// object. For "BARRAGE" the BARRAGE object is returned.
			header.setNextBody(msgFactory.getIM("QUITROOM").setNextBody(tailIm));
			break;
		default:
			tailIm = header;
			break;
		}
		// The cast is unchecked, so a caller whose T doesn't match the returned object gets a
		// ClassCastException at its own assignment.
		return (T) tailIm;
	}
}
