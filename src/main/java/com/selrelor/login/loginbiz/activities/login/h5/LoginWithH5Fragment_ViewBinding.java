package com.selrelor.login.loginbiz.activities.login.h5;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selrelor.login.loginbiz.R;

public class LoginWithH5Fragment_ViewBinding implements Unbinder {
  private LoginWithH5Fragment target;

  public LoginWithH5Fragment_ViewBinding(final LoginWithH5Fragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mImgLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mImgLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginWithH5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mImgLoading = null;
  }
}
