/*
 * Extends the shared row binding with an on/off switch: the parent fills the common row views,
 * then this class adds itemSwitch from the same root.
 */
package com.jm.android.selrelor.usercenter.view;

import android.view.View;

import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.widget.SwitchButton;

public class SetItemSelectLayout_ViewBinding extends SetItemLayout_ViewBinding {
  private SetItemSelectLayout target;

  public SetItemSelectLayout_ViewBinding(SetItemSelectLayout target) {
    this(target, target);
  }

  public SetItemSelectLayout_ViewBinding(SetItemSelectLayout target, View source) {
    super(target, source);
    // Stored again here because the parent's target field is private to it.
    this.target = target;

    target.itemSwitch = Utils.findRequiredViewAsType(source, R.id.item_switch, "field 'itemSwitch'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    SetItemSelectLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSwitch = null;

    // The parent clears the shared row fields and performs its own double-unbind check.
    super.unbind();
  }
}
