/*
 * Handles the delete item of the long-press menu. It stops playback if this message is the one
 * playing, tells the adapter's callback handler which kind of removal this is, removes the message
 * from the adapter and closes the menu.
 */
package com.jm.android.jmchat.adapter.holder;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmim.JmIMMediaHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MenuActionClickListener implements View.OnClickListener {

    final TimedMessageHolder.MenuLongClickListener holder;

    MenuActionClickListener(TimedMessageHolder.MenuLongClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (holder.owner.adapter.playingMsg != null
                && holder.owner.adapter.playingMsg == holder.message) {
            JmIMMediaHelper.getInstance(holder.owner.context).stop();
        }
        IMHeader header = (IMHeader) holder.message;
        Message msg = Message.obtain();
        msg.obj = holder.message;

        // 9002 is sent when the burn message was already read, when securityLevel is anything
        // other than "1", or when the current user is the sender. Only an unread secure message
        // from another user gets 9003.
        if (holder.owner.adapter.readBurnMsgs.contains(holder.message)
                || !"1".equals(header.securityLevel)
                || TextUtils.equals(holder.owner.adapter.currentUser.uid, holder.owner.header.senderId)) {
            msg.what = 9002;
        } else {
            msg.what = 9003;
        }

        holder.owner.adapter.callbackHandler.sendMessage(msg);
        holder.owner.adapter.removeMessage(holder.message);
        holder.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
