/*
 * Connects SingleItemViewHolder's single content view field by id and type, and sets it back to
 * null on unbind; a second unbind throws IllegalStateException.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.HomeSingleItemCardView;

public class SingleItemViewHolder_ViewBinding implements Unbinder {
  private SingleItemViewHolder target;

  public SingleItemViewHolder_ViewBinding(SingleItemViewHolder target, View source) {
    this.target = target;

    // The required lookup throws when content_view is missing or is not a HomeSingleItemCardView.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", HomeSingleItemCardView.class);
  }

  @Override
  public void unbind() {
    SingleItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}
