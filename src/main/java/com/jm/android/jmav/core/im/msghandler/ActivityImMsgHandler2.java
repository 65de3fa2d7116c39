/*
 * Routes an incoming IM message into the live room screen: for an AvActivity holder it appends the
 * message and reports it handled, and for any other holder it reports not handled.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

public class ActivityImMsgHandler2 extends AbsMsgHandler {

    @Override
    public boolean handleMsg(Object msgObj, Object msgHolder) {

        boolean res = false;
        if (msgHolder instanceof AvActivity) {
            // res is set before the append, so it stays true even when appendMessage throws and
            // the catch absorbs it.
            res = true;
            final AvActivity holder = (AvActivity) msgHolder;
            try {
                holder.appendMessage((IM) msgObj);
            } catch (Exception e) {
                e.printStackTrace();// should not be exception
            }
        }

        return res;
    }
}
