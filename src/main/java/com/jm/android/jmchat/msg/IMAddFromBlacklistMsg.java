/*
 * IM subclass holding blacklistUserId, userId and createTime as public string fields.
 */
package com.jm.android.jmchat.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMAddFromBlacklistMsg extends IM {
    public String blacklistUserId;
    public String createTime;
    public String userId;
}
