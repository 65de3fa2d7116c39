/*
 * Injects the FAQ activity's WebView field from the given root view and clears it again on unbind;
 * each instance can be unbound only once.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FaqActivity_ViewBinding implements Unbinder {
  private FaqActivity target;

  public FaqActivity_ViewBinding(FaqActivity target, View source) {
    this.target = target;

    target.mRulesWebView = Utils.findRequiredViewAsType(source, R.id.faq_webview, "field 'mRulesWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    FaqActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRulesWebView = null;
  }
}
