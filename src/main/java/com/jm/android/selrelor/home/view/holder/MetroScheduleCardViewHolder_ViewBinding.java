/*
 * Connects MetroScheduleCardViewHolder to its layout. The constructor looks up
 * R.id.card_metro_layout as a SetMetroCardView and stores it in mMetroCardView, and the lookup
 * fails if the view is absent or of another type. unbind clears that field and the stored holder.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.SetMetroCardView;

public class MetroScheduleCardViewHolder_ViewBinding implements Unbinder {
  private MetroScheduleCardViewHolder holder;

  public MetroScheduleCardViewHolder_ViewBinding(MetroScheduleCardViewHolder target,
      View source) {
    this.holder = target;

    target.mMetroCardView = Utils.findRequiredViewAsType(source, R.id.card_metro_layout, "field 'mMetroCardView'", SetMetroCardView.class);
  }

  @Override
  public void unbind() {
    MetroScheduleCardViewHolder target = this.holder;
    // A second unbind finds the holder already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.mMetroCardView = null;
  }
}
