/*
 * Puts a follow message into the activity's message list after passing a deduplication key to the
 * base class check; it returns false only when the target is not an AvActivity.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmim.handler.AbsMsgHandler;

public class AttentionMsgHandler extends AbsMsgHandler {

    @Override
    public boolean handleMsg(Object msg, Object group) {
        boolean ret = false;
        if (!(group instanceof AvActivity)) {
            return ret;
        }

        AvActivity dispatchActivity = (AvActivity) group;
        try {
            IMHeader header = (IMHeader) msg;
            // The key combines a fixed prefix with the header's toString, and appendMessage on the
            // next line runs whatever this call returns.
            checkDupMSg("Attention:" + header.toString(), dispatchActivity);
            dispatchActivity.appendMessage(header);
        } catch (Exception e) {
        }

        return true;
    }
}
