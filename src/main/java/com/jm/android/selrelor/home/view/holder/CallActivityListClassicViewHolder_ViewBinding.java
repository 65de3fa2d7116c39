/*
 * Fills CallActivityListClassicViewHolder's title view by resource id, and Utils checks that it
 * exists and has the declared type. unbind nulls the field and clears target, so it works once; a
 * repeat call throws IllegalStateException.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.CallActivityListATitleView;

public class CallActivityListClassicViewHolder_ViewBinding implements Unbinder {
  private CallActivityListClassicViewHolder target;

  public CallActivityListClassicViewHolder_ViewBinding(CallActivityListClassicViewHolder target,
      View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.classic_title_view, "field 'mTitleView'", CallActivityListATitleView.class);
  }

  @Override
  public void unbind() {
    CallActivityListClassicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
