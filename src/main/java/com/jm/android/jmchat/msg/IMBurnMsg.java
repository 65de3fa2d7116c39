/*
 * IM subclass carrying a single string field, targetMsgId.
 */
package com.jm.android.jmchat.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMBurnMsg extends IM {
    public String targetMsgId;
}
