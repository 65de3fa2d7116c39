/*
 * Two-method callback a dialog's caller implements to hear cancel or confirm.
 */
package com.jm.android.selrelor.listener;

public abstract interface DialogCallback
{
  public abstract void onCancel();
  
  public abstract void onConfirm();
}
