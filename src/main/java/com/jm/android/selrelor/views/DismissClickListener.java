package com.jm.android.selrelor.views;

/**
 * Button callback that dismisses the controller's dialog, whichever button it is attached to.
 */
class DismissClickListener implements DialogController.ButtonCallback {
  final DialogController owner;

  DismissClickListener(DialogController owner) {
    this.owner = owner;
  }

  @Override
  public void onClick() {
    owner.dialog.dismiss();
  }
}
