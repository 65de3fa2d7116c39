/*
 * Binds the fragment's empty-state view and chat ListView from the inflated layout, and clears
 * both fields again on unbind.
 */
package com.jm.android.selrelor.usercenter.fragment.chatlist;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class MessageBoxChatFragment_ViewBinding implements Unbinder {
    private MessageBoxChatFragment target;

    public MessageBoxChatFragment_ViewBinding(MessageBoxChatFragment target, View source) {
        this.target = target;

        target.empty = Utils.findRequiredView(source, R.id.empty_layout, "field 'empty'");
        target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", ListView.class);
    }

    @Override
    public void unbind() {
        MessageBoxChatFragment target = this.target;
        // Unbinding works once. target is nulled after the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.empty = null;
        target.chatList = null;
    }
}
