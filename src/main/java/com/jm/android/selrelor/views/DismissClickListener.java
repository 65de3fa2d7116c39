package com.jm.android.selrelor.views;

/**
 * Button callback that dismisses the dialog, whichever button it is attached to.
 */
class DismissClickListener implements SelrelorDialog.ButtonCallback {
  final SelrelorDialog owner;

  DismissClickListener(SelrelorDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick() {
    owner.dialog.dismiss();
  }
}
