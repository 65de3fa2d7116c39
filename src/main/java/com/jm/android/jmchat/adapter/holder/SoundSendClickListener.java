/*
 * Toggles playback of the user's own sent voice clip on tap. When RoomSession reports state 2, it
 * shows a toast and nothing plays.
 */
package com.jm.android.jmchat.adapter.holder;

import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.core.RoomSession;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SoundSendClickListener implements View.OnClickListener {

    final SoundSendMessageHolder holder;

    SoundSendClickListener(SoundSendMessageHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        if (RoomSession.getRoomState() == 2) {
            Toast.makeText(holder.context, holder.context.getString(R.string.can_not_play_sound_in_live), Toast.LENGTH_SHORT).show();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Unlike the listener for received clips, this one marks nothing read and changes no burn
        // state.
        holder.adapter.toggleSound(holder.soundIcon, holder.message);
        NBSEventTraceEngine.onClickEventExit();
    }
}
