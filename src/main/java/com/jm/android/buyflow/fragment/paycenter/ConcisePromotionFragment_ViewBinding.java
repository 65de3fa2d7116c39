/*
 * Binds the promotion fragment's RecyclerView by id from the layout and releases it again. unbind
 * throws if it is called a second time, because the first call nulls the stored fragment.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.resources.AppResources;

public class ConcisePromotionFragment_ViewBinding implements Unbinder {
  private ConcisePromotionFragment fragment;

  @UiThread
  public ConcisePromotionFragment_ViewBinding(ConcisePromotionFragment target, View source) {
    this.fragment = target;

    // Fails if the layout lacks this id or if the view under it is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.IdRes.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcisePromotionFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.recyclerView = null;
  }
}
