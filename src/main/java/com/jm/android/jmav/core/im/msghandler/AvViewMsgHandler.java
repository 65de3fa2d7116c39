/*
 * Passes incoming messages to the video-call layer of an AbsAvView, but drops messages whose
 * sender is the local user. It returns false only when the target is not an AbsAvView.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

public class AvViewMsgHandler extends AbsMsgHandler {

    @Override
    public boolean handleMsg(Object msg, Object group) {
        boolean ret = false;
        if (!(group instanceof AbsAvView)) {
            return ret;
        }

        try {
            IMHeader imHeader = (IMHeader) msg;
            // Own messages return true without being forwarded; a null user_id throws, the
            // exception is printed, and the result is still true.
            if (imHeader.user_id.equals(VideoMemberRegistry.selfMemberInfo.getUserId())) {
                return true;
            }
            AbsAvView avView = (AbsAvView) group;
            // With no call layer present, the message is consumed without any effect.
            if (avView.vcLayerView != null) {
                avView.vcLayerView.handleIMMessage((IM) msg);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return true;
    }
}
