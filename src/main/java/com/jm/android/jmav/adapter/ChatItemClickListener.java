/*
 * Opens a member-info dialog for the sender of a tapped chat row, but only when the message has a
 * user id and is neither a SYSTEM nor a SYSTEMNOTIFY message.
 */
package com.jm.android.jmav.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.dialog.MemberInfoDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ChatItemClickListener implements View.OnClickListener{
    /**
     * Gives access to the context the dialog needs, and to the AvActivity follow listener.
     */
    final ChatMsgAdapter adapter;

    final IMHeader header;

    ChatItemClickListener(ChatMsgAdapter adapter, IMHeader header) {
        this.adapter = adapter;
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(!TextUtils.isEmpty(header.user_id) && !header.getType().equals("SYSTEMNOTIFY") && !header.getType().equals("SYSTEM")){
            // The cast requires the adapter to have been built with an AvActivity context; any
            // other context throws ClassCastException here.
            new MemberInfoDialog(adapter.context,header.user_id,((AvActivity)adapter.context).followListener).show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
