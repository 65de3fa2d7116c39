/*
 * Connects NewMetroCardViewHolder to its layout. The root LinearLayout, the title view and the
 * grid view are looked up with type checks, and the divider with findRequiredView as a plain View,
 * so any View type is accepted there. Every lookup fails if its id is absent. unbind nulls the
 * four fields and the stored holder, and a second unbind throws IllegalStateException.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.CardNormalTitleView;
import com.jm.android.selrelor.home.view.SetNewMetroCardView;

public class NewMetroCardViewHolder_ViewBinding implements Unbinder {
  private NewMetroCardViewHolder holder;

  public NewMetroCardViewHolder_ViewBinding(NewMetroCardViewHolder target, View source) {
    this.holder = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.card_new_metro_root_v, "field 'mRootView'", LinearLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.card_normal_title, "field 'mTitleView'", CardNormalTitleView.class);
    target.mNewMetroCardView = Utils.findRequiredViewAsType(source, R.id.card_new_metro_layout, "field 'mNewMetroCardView'", SetNewMetroCardView.class);
    // The view with id divider_top_ll is stored in mBottomDividerView.
    target.mBottomDividerView = Utils.findRequiredView(source, R.id.divider_top_ll, "field 'mBottomDividerView'");
  }

  @Override
  public void unbind() {
    NewMetroCardViewHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.mRootView = null;
    target.mTitleView = null;
    target.mNewMetroCardView = null;
    target.mBottomDividerView = null;
  }
}
