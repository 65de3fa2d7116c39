/*
 * Shows the payment result message in a dialog whose confirm button is handled by
 * PayStatusClickListener, which later reads resultCode.
 */
package unnamed;

class PayCallbackTask implements Runnable {
  final TenpayPayCallback owner;
  final String resultCode;
  final String message;

  PayCallbackTask(TenpayPayCallback owner, String message, String resultCode) {
    this.owner = owner;
    this.message = message;
    this.resultCode = resultCode;
  }

  @Override
  public void run() {
    owner.activity.alertCustomeDialog(owner.activity, "小美提示", message, "确定", new PayStatusClickListener(this), null, null);
  }
}
