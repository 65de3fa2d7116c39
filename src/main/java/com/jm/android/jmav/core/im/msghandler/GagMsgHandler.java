/*
 * Reports a gag to the activity using the room and user ids from the header's last body. A missing
 * or wrongly typed body is caught and printed, and true is still returned.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMGagMsg;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmim.handler.AbsMsgHandler;

public class GagMsgHandler extends AbsMsgHandler{

    @Override
    public boolean handleMsg(Object msg, Object group) {
        boolean ret = false;
        if (!(group instanceof AvActivity)) {
            return ret;
        }

        AvActivity dispatchActivity = (AvActivity) group;
        try {
            IMHeader imHeader = (IMHeader) msg;
            IMGagMsg lastBody = (IMGagMsg) imHeader.getLastBody();
            dispatchActivity.onUserGagged(lastBody.room_id, lastBody.user_id);
        } catch (Exception e)
         {
        e.printStackTrace();
        }
        return true;
    }
}
