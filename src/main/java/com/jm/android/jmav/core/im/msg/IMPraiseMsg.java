/*
 * LIKE is level 1 in MessageBuilder; both counts are strings that start empty.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * 直播间中LIKE/赞消息
 */
public class IMPraiseMsg extends IM {
    public String like_count = "";
    public String likemessageshow = "";
}
