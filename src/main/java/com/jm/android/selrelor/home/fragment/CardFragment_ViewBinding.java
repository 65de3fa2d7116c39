/*
 * Binds CardFragment's mHeaderLayout from the inflated view; findRequiredViewAsType fails when the
 * id is missing or has another type. unbind clears the field again.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.list.common.title.HomeHeaderLayout;

public class CardFragment_ViewBinding implements Unbinder {
  private CardFragment target;

  public CardFragment_ViewBinding(CardFragment target, View source) {
    this.target = target;

    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'mHeaderLayout'", HomeHeaderLayout.class);
  }

  @Override
  public void unbind() {
    CardFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderLayout = null;
  }
}
