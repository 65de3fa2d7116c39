/*
 * Fills the five view fields of a MessageSetFragment from its inflated layout and clears them
 * again on unbind. Each lookup is required, so a layout that lacks one of these ids, or holds a
 * view of another type there, fails during construction rather than later in the fragment. No
 * listeners are attached here; the fragment wires its own.
 */
package com.jm.android.selrelor.usercenter.fragment.setting;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.view.SetMenuItemLayout;

public class MessageSetFragment_ViewBinding implements Unbinder {
    private MessageSetFragment target;

    public MessageSetFragment_ViewBinding(MessageSetFragment target, View source) {
        this.target = target;

        target.mMenuPushAllowed = Utils.findRequiredViewAsType(source, R.id.msg_set_menu_push_allowed, "field 'mMenuPushAllowed'", SetMenuItemLayout.class);
        target.mllDynamic = Utils.findRequiredViewAsType(source, R.id.msg_set_ll_dynamic, "field 'mllDynamic'", LinearLayout.class);
        target.mMenuNotifySale = Utils.findRequiredViewAsType(source, R.id.msg_set_menu_notify_sale, "field 'mMenuNotifySale'", SetMenuItemLayout.class);
        target.mMenuNotifyTime = Utils.findRequiredViewAsType(source, R.id.msg_set_menu_sale_notify_time, "field 'mMenuNotifyTime'", SetMenuItemLayout.class);

        target.mMsgSocialContainer = Utils.findRequiredViewAsType(source, R.id.msg_social_container, "field 'mMsgSocialContainer'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        MessageSetFragment target = this.target;
        // Clearing target first makes a second call throw, so the fields are released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMenuPushAllowed = null;
        target.mllDynamic = null;
        target.mMenuNotifySale = null;
        target.mMenuNotifyTime = null;

        target.mMsgSocialContainer = null;

    }
}
