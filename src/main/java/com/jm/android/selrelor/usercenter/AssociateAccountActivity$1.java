/*
 * Re-checks whether AssociateAccountActivity's submit action should be enabled after every edit to
 * a watched text field, by calling its checkSubmitEnable.
 */
package com.jm.android.selrelor.usercenter;

import android.text.Editable;

import com.jm.android.selrelor.tools.SimpleTextWatcher;

class AssociateAccountActivity$1
  extends SimpleTextWatcher
{
  final AssociateAccountActivity activity;

  AssociateAccountActivity$1(AssociateAccountActivity paramAssociateAccountActivity)
  {
    this.activity = paramAssociateAccountActivity;
  }
  
  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    this.activity.checkSubmitEnable();
  }
}
