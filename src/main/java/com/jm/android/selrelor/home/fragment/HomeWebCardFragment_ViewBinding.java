/*
 * Binds HomeWebCardFragment's mWebViewRoot to the LinearLayout with id home_webview_root in the
 * given view, and unbind nulls that field; a second unbind throws IllegalStateException because
 * the target is already cleared.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class HomeWebCardFragment_ViewBinding implements Unbinder {
  private HomeWebCardFragment target;

  public HomeWebCardFragment_ViewBinding(HomeWebCardFragment target, View source) {
    this.target = target;

    target.mWebViewRoot = Utils.findRequiredViewAsType(source, R.id.home_webview_root, "field 'mWebViewRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeWebCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewRoot = null;
  }
}
