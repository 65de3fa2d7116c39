package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * 直播间QUITROOM消息
 */
public class IMHostQuitRoomMsg extends IM {
}
