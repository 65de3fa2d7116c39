/*
 * Pairs a description with an IM instance. toString returns only the description, so string output
 * shows that text.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jmim.msg.base.IM;

/**
 * 发送阻塞消息
 */
public class AvImBlockingMsg {
    public String mDesc;
    public IM mTim;

    public AvImBlockingMsg(String desc, IM tim) {
        this.mDesc = desc;
        this.mTim = tim;
    }

    @Override
    public String toString() {
        return this.mDesc;
    }
}
