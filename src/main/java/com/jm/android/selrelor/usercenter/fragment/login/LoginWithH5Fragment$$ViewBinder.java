/*
 * Looks up the H5 login fragment's web view and loading image by id and stores them in its fields,
 * failing if either is absent. unbind sets both fields back to null. No click handlers are
 * attached.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class LoginWithH5Fragment$$ViewBinder<T extends com.jm.android.selrelor.usercenter.fragment.login.LoginWithH5Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mImgLoading'");
    target.mImgLoading = finder.castView(view, R.id.loading, "field 'mImgLoading'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mImgLoading = null;
  }
}
