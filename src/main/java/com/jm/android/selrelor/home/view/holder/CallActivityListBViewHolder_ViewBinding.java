/*
 * Fills CallActivityListBViewHolder's title view by resource id, and Utils checks that it exists
 * and has the declared type. unbind nulls the field and clears target, so a second call throws
 * IllegalStateException.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.CallActivityListATitleView;

public class CallActivityListBViewHolder_ViewBinding implements Unbinder {
  private CallActivityListBViewHolder target;

  public CallActivityListBViewHolder_ViewBinding(CallActivityListBViewHolder target,
      View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.b_title_view, "field 'mTitleView'", CallActivityListATitleView.class);
  }

  @Override
  public void unbind() {
    CallActivityListBViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
