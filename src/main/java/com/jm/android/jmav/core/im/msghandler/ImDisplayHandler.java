/*
 * Puts any IM message into the activity's message list; it returns false only when the target is
 * not an AvActivity, and it prints cast errors.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

public class ImDisplayHandler extends AbsMsgHandler {

    @Override
    public boolean handleMsg(Object msg, Object group) {
        boolean ret = false;
        if (!(group instanceof AvActivity)) {
            return ret;
        }

        AvActivity dispatchActivity = (AvActivity) group;
        try {
            IM im = (IM) msg;
            dispatchActivity.appendMessage(im);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
