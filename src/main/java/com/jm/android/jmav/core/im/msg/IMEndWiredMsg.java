/*
 * Holds one tip string, null by default; ENDWIRED is level 2 in MessageBuilder.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * ENDWIRED消息
 */
public class IMEndWiredMsg extends IM {
    public String tip;
}
