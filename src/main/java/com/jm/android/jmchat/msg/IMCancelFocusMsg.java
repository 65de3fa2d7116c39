/*
 * IM subclass with focusId, userId and createTime, all held as strings.
 */
package com.jm.android.jmchat.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMCancelFocusMsg extends IM {
    public String focusId;
    public String userId;
    public String createTime;
}
