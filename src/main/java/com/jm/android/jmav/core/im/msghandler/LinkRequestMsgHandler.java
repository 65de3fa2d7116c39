/*
 * Takes a link request message wrapped in an IMHeader and stores the request's link id in
 * RoomSession.callbackTag. If the local member holds permission bit 128 and the view has a link
 * request view, it also passes the whole message to that view.
 */
package com.jm.android.jmav.core.im.msghandler;

import android.text.TextUtils;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMReqWiredMsg;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

/**
 * used to process link request msg
 */
public class LinkRequestMsgHandler extends AbsMsgHandler {

    @Override
    public boolean handleMsg(Object msgObj, Object msgHolder) {
        // Never changes, so every message is reported as consumed, even for holders that are not
        // AbsAvView.
        boolean handled = true;
        IMHeader header = (IMHeader) msgObj;
        // Both casts run before the holder check, so a msgObj that is not an IMHeader, or whose
        // last body is not an IMReqWiredMsg, throws ClassCastException for any holder.
        IMReqWiredMsg lnkRequestMsg = (IMReqWiredMsg) header.getLastBody();
        if (msgHolder instanceof AbsAvView) {
            AbsAvView holder = (AbsAvView) msgHolder;
            // An empty or null user id skips both the tag update and the dispatch.
            if (!TextUtils.isEmpty(header.user_id)) {
                RoomSession.callbackTag = lnkRequestMsg.link_id;//设置为连接请求的id
                if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(128L)
                        && holder.linkRequestView != null) {//有权限并且连线界面不为空
                    holder.linkRequestView.handleLinkRequest((IM) msgObj);
                }
            }
        }
        return handled;
    }
}
