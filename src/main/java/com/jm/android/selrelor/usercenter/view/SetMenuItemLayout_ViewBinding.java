/*
 * Binds all six parts of a menu row (title, subtitle, switch, seek bar, red dot and arrow) onto
 * SetMenuItemLayout fields and releases them on unbind. Unlike the SetItem family, it is a
 * standalone binder with no parent, so every view is resolved in this one constructor.
 */
package com.jm.android.selrelor.usercenter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorSwitch;

public class SetMenuItemLayout_ViewBinding implements Unbinder {
  private SetMenuItemLayout target;

  public SetMenuItemLayout_ViewBinding(SetMenuItemLayout target) {
    // The row acts as its own view root.
    this(target, target);
  }

  public SetMenuItemLayout_ViewBinding(SetMenuItemLayout target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or has an unexpected type, so every row
    // layout must include all six views.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.set_item_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.set_item_tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.set_item_switch, "field 'mSwitch'", SelreLorSwitch.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.set_item_seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mImgRedPoint = Utils.findRequiredViewAsType(source, R.id.set_item_img_red_point, "field 'mImgRedPoint'", ImageView.class);
    target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.set_item_img_arrow, "field 'mImgArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetMenuItemLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mSwitch = null;
    target.mSeekBar = null;
    target.mImgRedPoint = null;
    target.mImgArrow = null;
  }
}
