/*
 * Binds the five shared views of a settings row (name, container, tip icon, subtitle and red dot)
 * and clears them on unbind. Both public constructors end in the protected one, which stores the
 * target typed as the login widget row. The seek and select bindings call super(target, source) so
 * these shared fields are filled before their own.
 */
package com.jm.android.selrelor.usercenter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class SetItemLayout_ViewBinding implements Unbinder {
  private com.selrelor.login.loginbiz.widget.SetItemLayout target;

  public SetItemLayout_ViewBinding(SetItemLayout target) {
    this(target, target);
  }

  public SetItemLayout_ViewBinding(SetItemLayout target, View source) {
    // Casts this package's row to the login widget type so the binding runs in one place.
    this((com.selrelor.login.loginbiz.widget.SetItemLayout) target, source);
  }

  /**
   * The select and seek rows extend the login widget's rows, not this package's SetItemLayout.
   */
  protected SetItemLayout_ViewBinding(com.selrelor.login.loginbiz.widget.SetItemLayout target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or has another
    // type, so the layout must contain all five ids.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.itemTip = Utils.findRequiredViewAsType(source, R.id.item_tip, "field 'itemTip'", ImageView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", ImageView.class);
  }

  @Override
  public void unbind() {
    com.selrelor.login.loginbiz.widget.SetItemLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemLayout = null;
    target.itemTip = null;
    target.subTitle = null;
    target.redPoint = null;
  }
}
