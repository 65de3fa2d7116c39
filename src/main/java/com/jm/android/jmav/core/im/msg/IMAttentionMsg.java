/*
 * Fields start as empty strings; ATTENTION is level 2 in MessageBuilder, so it goes behind a
 * QUITROOM body.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * 直播间中ATTENTION消息
 */
public class IMAttentionMsg extends IM {
    public String heat_degree = ""; //热度
    public String nick_name = "";
    public String user_id = "";
    public String head_url = "";
    public String vip_logo = "";
}
