/*
 * Binds the area layout's two container views onto the SetAreaLayout fields and clears them again
 * on unbind, following Butter Knife's Unbinder contract.
 */
package com.jm.android.selrelor.usercenter.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class SetAreaLayout_ViewBinding implements Unbinder {
  private SetAreaLayout target;

  public SetAreaLayout_ViewBinding(SetAreaLayout target) {
    // The layout itself is the root that is searched for child views.
    this(target, target);
  }

  public SetAreaLayout_ViewBinding(SetAreaLayout target, View source) {
    this.target = target;

    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
    target.areaLayout = Utils.findRequiredViewAsType(source, R.id.area_layout, "field 'areaLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetAreaLayout target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.areaLayout = null;
  }
}
