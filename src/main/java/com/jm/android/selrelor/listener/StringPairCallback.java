/*
 * Callback that delivers two string values together in one call.
 */
package com.jm.android.selrelor.listener;

public abstract interface StringPairCallback
{
  public abstract void onResult(String first, String second);
}
