/*
 * Its one field is left out when fastjson writes the message, but it may still be filled when JSON
 * is read.
 */
package com.jm.android.jmav.core.im.msg;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jmim.msg.base.IM;

/**
 * 直播间中QUITROOM消息
 */
public class IMQuitRoomMsg extends IM {
    public @JSONField(serialize=false) String body;
}
