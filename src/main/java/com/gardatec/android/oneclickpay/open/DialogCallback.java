/*
 * Dialog button callback that holds an error code and message and, when pressed, hands both to
 * onErrorConfirmed on the activity reached through the ResultRunnable owner's own owner.
 */
package com.gardatec.android.oneclickpay.open;

class DialogCallback
  implements DialogButtonListener
{
  private final String code;
  private final String message;
  final ResultRunnable owner;

  DialogCallback(ResultRunnable paramResultRunnable, String paramString1, String paramString2)
  {
    this.owner = paramResultRunnable;
    this.code = paramString1;
    this.message = paramString2;
  }

  @Override
  public void onButtonClick()
  {
    this.owner.owner.activity.onErrorConfirmed(this.code, this.message);
  }
}
