/*
 * Reveals a tap-to-read secure text and starts its burn countdown. It marks the message read and
 * shows the text with a countdown sized from the text length. It stores that count in
 * adapter.countdowns, posts 9001 to burnHandler after one second, and sends 9003 to the callback
 * handler.
 */
package com.jm.android.jmchat.adapter.holder;

import android.os.Message;
import android.view.View;

import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TapToReadClickListener implements View.OnClickListener {

    final TapToReadMessageHolder holder;
    final IMTextMsg msg;

    TapToReadClickListener(TapToReadMessageHolder holder, IMTextMsg msg) {
        this.holder = holder;
        this.msg = msg;

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Rapid repeat taps and already-read messages are ignored, so the countdown starts only
        // once per message.
        if (SocialUtils.isRapidRepeat()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (holder.header.isRead()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // addMessage is called only for a message that is not yet burning, before it is added to
        // burningMsgs below.
        if (!holder.adapter.burningMsgs.contains(holder.message)) {
            holder.adapter.addMessage(holder.header);
        }

        JmChatIM.getInstance(holder.context).markRead2(holder.message);
        holder.adapter.burningMsgs.add(holder.message);
        holder.contentView.setEnabled(false);
        String text = msg.text;
        // For example, a 30-character text gives 20, which is both shown and stored as the
        // starting count.
        int realLength = holder.calcBubbleWidth(text.length());
        holder.contentView.setText(text);
        holder.burnIcon.setVisibility(View.GONE);
        holder.timeCountView.setVisibility(View.VISIBLE);
        holder.timeCountView.setText(String.valueOf(realLength));
        holder.adapter.countdowns.put(holder.message, realLength);

        Message dMsg = new Message();
        dMsg.what = 9001;
        dMsg.obj = holder.message;
        holder.adapter.burnHandler.sendMessageDelayed(dMsg, 1000);

        Message msgState = new Message();
        msgState.what = 9003;
        msgState.obj = holder.message;
        holder.adapter.callbackHandler.sendMessage(msgState);
        NBSEventTraceEngine.onClickEventExit();
    }
}
