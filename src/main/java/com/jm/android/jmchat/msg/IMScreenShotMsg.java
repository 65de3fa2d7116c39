/*
 * IM subclass whose text defaults to a notice that the other party took a screenshot.
 */
package com.jm.android.jmchat.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMScreenShotMsg extends IM {
    public String text = "对方在聊天中进行了截屏";
}
