/*
 * Forwards a click to the owning EmojiPagerAdapter's listener as onDeleteClick, and does nothing
 * when no listener is set; NBSEventTraceEngine enter and exit calls wrap the handler.
 */
package com.jm.android.jmchat.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeleteClickListener implements android.view.View.OnClickListener {

    final EmojiPagerAdapter owner;

    DeleteClickListener(EmojiPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (owner.listener != null) {
            owner.listener.onDeleteClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
