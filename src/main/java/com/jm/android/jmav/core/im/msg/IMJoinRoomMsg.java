/*
 * Carries only a heat value string; JOINROOM is level 1 in MessageBuilder.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * 直播间中JOINROOM消息
 */
public class IMJoinRoomMsg extends IM {
    public String heat_degree = ""; //热度
}
