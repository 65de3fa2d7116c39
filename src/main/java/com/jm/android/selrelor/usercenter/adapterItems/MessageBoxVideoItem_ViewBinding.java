package com.jm.android.selrelor.usercenter.adapterItems;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

/**
 * Binds the container field of MessageBoxVideoItem to chat_header_items_layout in the inflated
 * view.
 */
public class MessageBoxVideoItem_ViewBinding implements Unbinder {

    private MessageBoxVideoItem target;

    @UiThread
    public MessageBoxVideoItem_ViewBinding(MessageBoxVideoItem target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks this id or the view is not a
        // ViewGroup.
        target.container = Utils.findRequiredViewAsType(source, R.id.chat_header_items_layout, "field 'container'", ViewGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageBoxVideoItem target = this.target;
        // unbind can be called only once. A second call throws because the target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
