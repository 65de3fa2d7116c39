/*
 * Handles taps on a chat message's sender avatar. When RoomSession reports an activity on display,
 * it broadcasts a close-chat-view intent that carries the sender id and does not navigate.
 * Otherwise it sends 9014 to the adapter's callback handler and opens OwnerActivity for that
 * sender.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Intent;
import android.view.View;

import com.jm.android.jmav.core.RoomSession;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
    class AvatarClickListener implements View.OnClickListener {

        final AvatarMessageHolder holder;

        /**
         * The holder is kept, so header, context and adapter are read at tap time and come from
         * the message last bound to that holder.
         */
        AvatarClickListener(AvatarMessageHolder holder){
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The early return skips both the 9014 message and the profile launch. Each exit path
            // calls onClickEventExit to close the trace opened above.
            if(RoomSession.isActivityDisplay()) {
                Intent i = new Intent("com.jmchat.close.chatview");
                i.putExtra("display_floating", true);
                i.putExtra("user_id", holder.header.senderId);
                holder.context.sendBroadcast(i);
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            holder.adapter.callbackHandler.sendEmptyMessage(9014);
            Intent i = new Intent(holder.context, OwnerActivity.class);
            i.putExtra("uid", holder.header.senderId);
            i.putExtra("key_from_where", "c_page_chat_room");
            holder.context.startActivity(i);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
