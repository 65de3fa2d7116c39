/*
 * Relays an IM message into the AvActivity controller through appendMessage; a controller of any
 * other type gets false.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

public class ActivityRelayMsgHandler extends AbsMsgHandler {
    @Override
    public boolean handleMsg(Object obj, Object controller){

        if(! (controller instanceof AvActivity)) {
            return false;
        }

        AvActivity avActivity = (AvActivity) controller;
        // Any exception here is printed rather than rethrown, so the handler still returns true.
        try {
            avActivity.appendMessage((IM) obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
