/*
 * Binds the fragment's setContainer field to the required view with id set_container, failing
 * through the finder if that view is absent, and clears the field again on unbind.
 */
package com.jm.android.selrelor.usercenter.fragment.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class SetMsgFragment$$ViewBinder<T extends SetMsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_container, "field 'setContainer'");
    target.setContainer = finder.castView(view, R.id.set_container, "field 'setContainer'");
  }

  @Override public void unbind(T target) {
    target.setContainer = null;
  }
}
