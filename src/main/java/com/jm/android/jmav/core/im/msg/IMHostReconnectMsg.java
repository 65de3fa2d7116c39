package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * 主播断线重连
 */
public class IMHostReconnectMsg extends IM {
}
