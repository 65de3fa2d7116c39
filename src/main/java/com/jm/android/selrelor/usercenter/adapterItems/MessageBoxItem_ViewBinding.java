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
 * Binds MessageBoxItem's views (the box's icon, name, last message, time and the icon's frame,
 * which carries the badge) in uc_item_message.
 */
public class MessageBoxItem_ViewBinding implements Unbinder {

    private MessageBoxItem target;

    @UiThread
    public MessageBoxItem_ViewBinding(MessageBoxItem target, View source) {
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
        MessageBoxItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head = null;
        target.name = null;
        target.message = null;
        target.time = null;
        target.content = null;
    }
}
