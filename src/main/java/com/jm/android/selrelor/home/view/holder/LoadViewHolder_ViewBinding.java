/*
 * Attaches LoadViewHolder's four view fields to views found by id in a source view, and clears
 * them on unbind. mRootView is a plain View and needs no type check; the other three are checked
 * against their declared types. A second unbind throws, because the first one nulls target.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class LoadViewHolder_ViewBinding implements Unbinder {
  private LoadViewHolder target;

  public LoadViewHolder_ViewBinding(LoadViewHolder target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(source, R.id.card_load_root, "field 'mRootView'");
    target.mBackgroundView = Utils.findRequiredViewAsType(source, R.id.card_load_bg_iv, "field 'mBackgroundView'", ImageView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.card_load_pb, "field 'mLoadingView'", ProgressBar.class);
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.card_load_tv, "field 'mHintView'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mBackgroundView = null;
    target.mLoadingView = null;
    target.mHintView = null;
  }
}
