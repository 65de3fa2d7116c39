/*
 * Forwards a message to the receiving AbsAvView's layer view only while the room's VC state is
 * APPLYING and that layer view exists. Any other receiver or state drops the message, and true is
 * returned regardless.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

public class ResWiredMsgHandler extends AbsMsgHandler {
    @Override
    public boolean handleMsg(Object msgBody, Object receiver) {
        if (receiver instanceof AbsAvView) {
            if (JavRoom.getVcState() == JavRoom.VCState.APPLYING) {
                AbsAvView avView = (AbsAvView) receiver;
                if (avView.vcLayerView != null) {
                    avView.vcLayerView.handleIMMessage((IM) msgBody);
                }
            }
        }
        return true;
    }
}
