/*
 * Ok button handler for a JavaScript confirm dialog from DialogWebChromeClient; confirming the
 * JsResult makes the page's confirm() return true.
 */
package com.jm.android.selrelor.views;

import android.webkit.JsResult;

import com.jm.android.selrelor.controls.SelreLorDialog;

class JsConfirmOkListener implements SelreLorDialog.OnClickListener {
  final DialogWebChromeClient owner;
  final JsResult result;

  JsConfirmOkListener(DialogWebChromeClient owner, JsResult result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void onClick() {
    result.confirm();
  }
}
