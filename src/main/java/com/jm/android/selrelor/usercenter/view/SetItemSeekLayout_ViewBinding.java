/*
 * Extends the shared row binding with a seek bar: the parent fills the common row views, then this
 * class adds itemSeekbar.
 */
package com.jm.android.selrelor.usercenter.view;

import android.view.View;
import android.widget.SeekBar;

import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class SetItemSeekLayout_ViewBinding extends SetItemLayout_ViewBinding {
  private SetItemSeekLayout target;

  public SetItemSeekLayout_ViewBinding(SetItemSeekLayout target) {
    this(target, target);
  }

  public SetItemSeekLayout_ViewBinding(SetItemSeekLayout target, View source) {
    super(target, source);
    // Kept separately because the parent's target field is private.
    this.target = target;

    target.itemSeekbar = Utils.findRequiredViewAsType(source, R.id.item_seekbar, "field 'itemSeekbar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    SetItemSeekLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The own field is cleared before super.unbind(), which applies its own already-cleared check.
    this.target = null;

    target.itemSeekbar = null;

    super.unbind();
  }
}
