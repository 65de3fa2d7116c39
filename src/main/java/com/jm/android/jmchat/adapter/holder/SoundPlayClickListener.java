/*
 * Plays or stops a received voice clip on tap. Before toggling playback, it marks the message
 * read, ends any burn countdown shown on it, and asks the adapter to forget and redraw it. For a
 * secure message not yet in readBurnMsgs, it then reports the read and sends 9003 once.
 */
package com.jm.android.jmchat.adapter.holder;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmchat.JmChatIM;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SoundPlayClickListener implements View.OnClickListener {

    final SoundMessageHolder holder;

    SoundPlayClickListener(SoundMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Room state 2 blocks playback with a toast and changes nothing else.
        if (RoomSession.getRoomState() == 2) {
            Toast.makeText(holder.context, holder.context.getString(R.string.can_not_play_sound_in_live), Toast.LENGTH_SHORT).show();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (!holder.header.isRead()) {
            JmChatIM.getInstance(holder.context).markRead2(holder.message);
            holder.pointView.setVisibility(View.GONE);
        }
        // Removing the message from burningMsgs switches the bubble back to the burn icon with no
        // countdown.
        if (holder.adapter.burningMsgs.contains(holder.message)) {
            holder.adapter.burningMsgs.remove(holder.message);
            holder.timeCountView.setVisibility(View.GONE);
            holder.burnIcon.setVisibility(View.VISIBLE);
        }
        holder.adapter.forgetMessage(holder.message);
        holder.adapter.notifyItemChanged(holder.getAdapterPosition());
        holder.adapter.toggleSound(holder.iconView, holder.message);

        if (holder.header.securityLevel.equals("1") && !holder.adapter.readBurnMsgs.contains(holder.message)) {
            holder.adapter.reportBurnRead(holder.header);
        }

        // Adding the message to readBurnMsgs here makes later taps skip both this block and the
        // report above.
        if (holder.header.securityLevel.equals("1") && !holder.adapter.readBurnMsgs.contains(holder.message)) {
            Message msgState = new Message();
            msgState.what = 9003;
            msgState.obj = holder.message;
            holder.adapter.readBurnMsgs.add(holder.message);
            holder.adapter.callbackHandler.sendMessage(msgState);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
