/*
 * Cancel button handler for a JavaScript confirm dialog from DialogWebChromeClient; cancelling the
 * JsResult makes the page's confirm() call return false.
 */
package com.jm.android.selrelor.views;

import android.webkit.JsResult;

import com.jm.android.selrelor.controls.SelreLorDialog;

class JsConfirmCancelListener implements SelreLorDialog.OnClickListener {
  final DialogWebChromeClient owner;
  final JsResult result;

  JsConfirmCancelListener(DialogWebChromeClient owner, JsResult result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void onClick() {
    result.cancel();
  }
}
