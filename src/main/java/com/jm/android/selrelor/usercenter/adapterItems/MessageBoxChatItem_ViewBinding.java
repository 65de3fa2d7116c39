package com.jm.android.selrelor.usercenter.adapterItems;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

/**
 * Binds MessageBoxChatItem's views (the other person's head image, nickname, last message, time
 * and the head's frame, which carries the badge) in uc_item_message_chat.
 */
public class MessageBoxChatItem_ViewBinding implements Unbinder {

    private MessageBoxChatItem target;

    @UiThread
    public MessageBoxChatItem_ViewBinding(MessageBoxChatItem target, View source) {
        this.target = target;

        target.head = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.chat_top_layout, "field 'content'", ViewGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageBoxChatItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head = null;
        target.name = null;
        target.message = null;
        target.time = null;
        target.content = null;
    }
}
