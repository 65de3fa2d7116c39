/*
 * Fills CallActivityListDViewHolder's mTitleView from the item view by its id and clears it again
 * on unbind. The lookup throws if the view is missing or is not a CallActivityListATitleView.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.CallActivityListATitleView;

public class CallActivityListDViewHolder_ViewBinding implements Unbinder {
  private CallActivityListDViewHolder target;

  public CallActivityListDViewHolder_ViewBinding(CallActivityListDViewHolder target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.classic_title_view, "field 'mTitleView'", CallActivityListATitleView.class);
  }

  @Override
  public void unbind() {
    CallActivityListDViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
