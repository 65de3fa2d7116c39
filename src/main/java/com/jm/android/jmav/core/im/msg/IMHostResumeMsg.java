package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * 直播间中RESUME消息
 */
public class IMHostResumeMsg extends IM {
}
