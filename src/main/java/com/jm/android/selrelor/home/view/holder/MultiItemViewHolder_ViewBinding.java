/*
 * Connects MultiItemViewHolder to its layout by looking up R.id.content_view as a
 * HomeMultiItemCardView and storing it in mContentView. unbind nulls that field and the stored
 * holder, and a second call throws IllegalStateException.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.HomeMultiItemCardView;

public class MultiItemViewHolder_ViewBinding implements Unbinder {
  private MultiItemViewHolder holder;

  public MultiItemViewHolder_ViewBinding(MultiItemViewHolder target, View source) {
    this.holder = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", HomeMultiItemCardView.class);
  }

  @Override
  public void unbind() {
    MultiItemViewHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.mContentView = null;
  }
}
