/*
 * Looks up the background image and the frame in the item view by id and assigns them to the
 * holder, failing if either is missing or of the wrong type. unbind clears both once and throws on
 * a second call.
 */
package com.jm.android.selrelor.list.active.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class HotWindowHolder_ViewBinding implements Unbinder {
  private HotWindowHolder target;

  public HotWindowHolder_ViewBinding(HotWindowHolder target, View source) {
    this.target = target;

    target.iv_hot_area_bg = Utils.findRequiredViewAsType(source, R.id.iv_hot_area_bg, "field 'iv_hot_area_bg'", CompactImageView.class);
    target.fl_hot_window = Utils.findRequiredViewAsType(source, R.id.fl_hot_window, "field 'fl_hot_window'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HotWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_hot_area_bg = null;
    target.fl_hot_window = null;
  }
}
