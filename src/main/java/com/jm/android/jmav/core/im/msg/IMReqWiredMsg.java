/*
 * Carries one link id, null by default; REQWIRED is level 2 in MessageBuilder.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMReqWiredMsg extends IM {
    public String link_id;
}
