/*
 * ButterKnife binding for CallPageListTitleViewHolder: it finds the single CallPageListTitleView
 * by id and stores it in mTitleView, and unbind nulls it again. A second unbind throws
 * IllegalStateException because holder is already null.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.CallPageListTitleView;

public class CallPageListTitleViewHolder_ViewBinding implements Unbinder {
  private CallPageListTitleViewHolder holder;

  public CallPageListTitleViewHolder_ViewBinding(CallPageListTitleViewHolder target, View source) {
    this.holder = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.call_page_list_title, "field 'mTitleView'", CallPageListTitleView.class);
  }

  @Override
  public void unbind() {
    CallPageListTitleViewHolder target = holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.mTitleView = null;
  }
}
