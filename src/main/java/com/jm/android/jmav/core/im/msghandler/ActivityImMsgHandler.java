/*
 * Appends an incoming IM message to the AvActivity passed as controller, returning false for any
 * other controller.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

public class ActivityImMsgHandler extends AbsMsgHandler {
    @Override
    public boolean handleMsg(Object obj, Object controller){

        if(! (controller instanceof AvActivity)) {
            return false;
        }

        AvActivity avActivity = (AvActivity) controller;
        // A failed cast or append is only logged, so true is still returned.
        try {
            avActivity.appendMessage((IM) obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
