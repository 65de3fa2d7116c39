/*
 * IM subclass with the same three string fields as IMAddFromBlacklistMsg.
 */
package com.jm.android.jmchat.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMDelFromBlacklistMsg extends IM {
    public String blacklistUserId;
    public String createTime;
    public String userId;
}
