/*
 * Holds a heat value and a share name, both empty by default; SHARE is level 2 in MessageBuilder.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * 直播间中SHARE/分享消息
 */
public class IMShareMsg extends IM {
    public String heat_degree = ""; //热度
    public String share_name = "";
}
