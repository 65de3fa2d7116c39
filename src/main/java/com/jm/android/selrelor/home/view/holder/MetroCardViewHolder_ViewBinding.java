/*
 * Assigns MetroCardViewHolder's one view field from card_metro_layout and checks that it is a
 * SetMetroCardView. unbind nulls the field, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.SetMetroCardView;

public class MetroCardViewHolder_ViewBinding implements Unbinder {
  private MetroCardViewHolder target;

  public MetroCardViewHolder_ViewBinding(MetroCardViewHolder target, View source) {
    this.target = target;

    target.mMetroCardView = Utils.findRequiredViewAsType(source, R.id.card_metro_layout, "field 'mMetroCardView'", SetMetroCardView.class);
  }

  @Override
  public void unbind() {
    MetroCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMetroCardView = null;
  }
}
