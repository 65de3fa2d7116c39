/*
 * Looks up the holder's root layout and hint text view by id when the holder is bound, and clears
 * both fields on unbind.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class NoContentViewHolder_ViewBinding implements Unbinder {
  private NoContentViewHolder target;

  public NoContentViewHolder_ViewBinding(NoContentViewHolder target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(source, R.id.no_content_layout, "field 'mRootView'");
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.no_content_tv, "field 'mContentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NoContentViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mContentTextView = null;
  }
}
