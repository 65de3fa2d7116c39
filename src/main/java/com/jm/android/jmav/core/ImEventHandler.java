/*
 * Relays IM client events to the owning JavIM's uiHandler. Before relaying, it updates the group
 * state and message filters on entering (what 16) and leaving (what 48) the group, and remaps
 * login results (what 1).
 */
package com.jm.android.jmav.core;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jmchat.config.Constants;
import com.jm.android.jmim.interfaces.IJmIM;

class ImEventHandler extends Handler {
    final JavIM manager;

    ImEventHandler(JavIM manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // The copy is what gets forwarded, so the switch may rewrite its fields while msg stays
        // intact. Every what is forwarded, including ones with no case such as 64.
        Message newmsg = Message.obtain(msg);
        switch (msg.what) {
            case 1:
                // An arg1 of 2 becomes -106 and any other value becomes -100; the raw arg1 is kept
                // boxed in obj.
                newmsg.arg1 = msg.arg1 == 2 ? -106
                        : -100;
                newmsg.obj = msg.arg1;
                break;
            case 16:
                //IM进入房间群组
                manager.inGroup = true;
                manager.msgListener.disableGroupMsg = false;
                manager.msgListener.groupWhiteList.clear();
                manager.msgListener.groupWhiteList.add(RoomSession.ownerId);
                manager.msgListener.disableC2CMsg = true;
                //IM设置异常名单
                manager.msgListener.exceptionList.add(Constants.instance.JMAV_EXCEPTION);
                if (manager.imClient != null) {
                    manager.imClient.disableStorage(IJmIM.JmIMType.Group, RoomSession.ownerId);
                    manager.imClient.addIMMessageListener(manager.msgListener);
                }
                break;
            case 48:
                manager.inGroup = false;
                if (manager.imClient != null) {
                    manager.imClient.removeIMMessageListener(manager.msgListener);
                }
                manager.msgListener.groupWhiteList.clear();
                break;
        }
        manager.uiHandler.sendMessage(newmsg);
    }
}
