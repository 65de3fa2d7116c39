/*
 * Dialog button handler for a JavaScript alert shown by DialogWebChromeClient; confirming the
 * JsResult lets the page's blocked alert() call return.
 */
package com.jm.android.selrelor.views;

import android.webkit.JsResult;

import com.jm.android.selrelor.controls.SelreLorDialog;

class JsAlertClickListener implements SelreLorDialog.OnClickListener {
  final DialogWebChromeClient owner;
  final JsResult result;

  JsAlertClickListener(DialogWebChromeClient owner, JsResult result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void onClick() {
    result.confirm();
  }
}
