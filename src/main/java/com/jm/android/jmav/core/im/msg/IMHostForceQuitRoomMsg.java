/*
 * Adds no fields; its explicit constructor only calls IM's no-argument constructor.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * 主播强制退出直播
 */
public class IMHostForceQuitRoomMsg extends IM {
    public IMHostForceQuitRoomMsg() {
        super();
    }
}
