/*
 * One text string, empty by default; TEXT is level 1 in MessageBuilder.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * 直播间中TEXT/自动回复消息
 */
public class IMTextMsg extends IM {
    public String text = "";
}
