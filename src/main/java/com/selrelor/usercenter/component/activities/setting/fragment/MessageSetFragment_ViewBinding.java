/*
 * Connects each of MessageSetFragment's annotated fields to its view in the inflated layout, and
 * sets them back to null on unbind.
 */
package com.selrelor.usercenter.component.activities.setting.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.uiwidget.SetMenuItemLayout;
import com.selrelor.usercenter.component.R;

public class MessageSetFragment_ViewBinding implements Unbinder {
  private MessageSetFragment target;

  public MessageSetFragment_ViewBinding(MessageSetFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type; the quoted field
    // name appears in that error.
    target.mMenuPushAllowed = Utils.findRequiredViewAsType(source, R.id.msg_set_menu_push_allowed, "field 'mMenuPushAllowed'", SetMenuItemLayout.class);
    target.mllDynamic = Utils.findRequiredViewAsType(source, R.id.msg_set_ll_dynamic, "field 'mllDynamic'", LinearLayout.class);
    target.mMenuNotifySale = Utils.findRequiredViewAsType(source, R.id.msg_set_menu_notify_sale, "field 'mMenuNotifySale'", SetMenuItemLayout.class);
    target.mMenuNotifyTime = Utils.findRequiredViewAsType(source, R.id.msg_set_menu_sale_notify_time, "field 'mMenuNotifyTime'", SetMenuItemLayout.class);
    target.mMsgSocialContainer = Utils.findRequiredViewAsType(source, R.id.msg_social_container, "field 'mMsgSocialContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageSetFragment target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's bound fields are null, so any code that uses them must run only
    // while the view is bound.
    target.mMenuPushAllowed = null;
    target.mllDynamic = null;
    target.mMenuNotifySale = null;
    target.mMenuNotifyTime = null;
    target.mMsgSocialContainer = null;
  }
}
