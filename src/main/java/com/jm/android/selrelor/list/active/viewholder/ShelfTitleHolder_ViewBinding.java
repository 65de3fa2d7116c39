/*
 * Finds the text-title row, the title text and the title image in the item view by id and assigns
 * them to the holder, failing on a missing or mistyped view. unbind nulls all three fields. The
 * target is cleared on the first call, so a second call throws.
 */
package com.jm.android.selrelor.list.active.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class ShelfTitleHolder_ViewBinding implements Unbinder {
  private ShelfTitleHolder target;

  public ShelfTitleHolder_ViewBinding(ShelfTitleHolder target, View source) {
    this.target = target;

    target.rl_text_title = Utils.findRequiredViewAsType(source, R.id.rl_text_title, "field 'rl_text_title'", RelativeLayout.class);
    target.tv_shelf_title = Utils.findRequiredViewAsType(source, R.id.tv_shelf_title, "field 'tv_shelf_title'", TextView.class);
    target.iv_image_title = Utils.findRequiredViewAsType(source, R.id.iv_image_title, "field 'iv_image_title'", CompactImageView.class);
  }

  @Override
  public void unbind() {
    ShelfTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_text_title = null;
    target.tv_shelf_title = null;
    target.iv_image_title = null;
  }
}
