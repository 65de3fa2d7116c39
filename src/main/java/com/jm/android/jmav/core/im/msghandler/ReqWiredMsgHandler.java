/*
 * Reacts to a message whose last body is an IMReqWiredMsg and whose receiver is an AbsAvView. When
 * the header carries a non-empty user id, it stores the request's link_id as the room tag. It then
 * forwards the whole message to the view's layer view only if the local member holds permission
 * bit 128 and that view exists.
 */
package com.jm.android.jmav.core.im.msghandler;

import android.text.TextUtils;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMReqWiredMsg;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

public class ReqWiredMsgHandler extends AbsMsgHandler {
    @Override
    public boolean handleMsg(Object msgBody, Object receiver) {
        IMHeader imHeader = (IMHeader) msgBody;
        IMReqWiredMsg reqWiredMsg = (IMReqWiredMsg) imHeader.getLastBody();
        if (receiver instanceof AbsAvView) {
            AbsAvView avView = (AbsAvView) receiver;

            if (!TextUtils.isEmpty(imHeader.user_id)) {
                JavRoom.roomTag = reqWiredMsg.link_id;
                if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(128L) && avView.vcLayerView != null) {
                    avView.vcLayerView.handleIMMessage((IM) msgBody);
                }
            }
        }
        return true;
    }
}
