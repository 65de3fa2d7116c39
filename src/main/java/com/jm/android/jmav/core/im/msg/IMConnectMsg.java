/*
 * Pairs a link id with a user id, both empty strings by default.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * 视频连线端状态信息
 */
public class IMConnectMsg extends IM {
    public String link_id = "";
    public String user_id = "";
}
