/*
 * ButterKnife binding that fills mContentView from source and clears it on unbind; a second unbind
 * throws.
 */
package com.jm.android.selrelor.home.view.holder.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class SingleItemViewHolder2_ViewBinding implements Unbinder {
  private SingleItemViewHolder2 target;

  public SingleItemViewHolder2_ViewBinding(SingleItemViewHolder2 target, View source) {
    this.target = target;

    // Throws unless content_view exists and is a HomeSingleItemCardView2, which the holder's
    // constructor relies on right after binding.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", HomeSingleItemCardView2.class);
  }

  @Override
  public void unbind() {
    SingleItemViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}
