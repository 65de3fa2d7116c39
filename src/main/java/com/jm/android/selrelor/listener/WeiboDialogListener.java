/*
 * Single callback invoked when a Weibo dialog is cancelled.
 */
package com.jm.android.selrelor.listener;

public abstract interface WeiboDialogListener
{
  public abstract void onWeiboDialogCancel();
}
