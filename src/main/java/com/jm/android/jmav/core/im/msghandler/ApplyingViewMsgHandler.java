/*
 * Passes an IM message to an AbsAvView's imProcessor, but only while the room's video-call state
 * is APPLYING.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

public class ApplyingViewMsgHandler extends AbsMsgHandler {
    @Override
    public boolean handleMsg(Object obj, Object controller){

        AbsAvView absAvView;
        if(controller instanceof AbsAvView &&
                RoomSession.getVcState() == RoomSession.VcState.APPLYING) {
            absAvView = (AbsAvView) controller;
            if(absAvView.imProcessor!=null){
                absAvView.imProcessor.handleIm((IM) obj);
            }
        }
        // Returns true in every case, even for a non-view controller, another call state or a null
        // imProcessor.
        return true;
    }
}
