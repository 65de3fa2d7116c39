/*
 * Requests quick-sign data for the activity's order and passes the outcome to callbackHandler. It
 * sends 222 on result code 1, 333 on any other code, and 444 when parsing fails, storing the text
 * in m_sMessage first.
 */
package unnamed;

import com.jm.android.selrelor.TenpayPayActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class TenpayQuickSignTask implements Runnable {
  final TenpayPayActivity activity;

  public TenpayQuickSignTask(TenpayPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // The request path is sent both as Path and as the request URL path.
    String path = "cart/tenpay_quick_sign.json";
    activity.param.put("Path", path);
    activity.param.put("order_id", activity.orderId);
    // tenPayHandler receives the parsed reply; its message and resultCode are read only when this
    // call returns 1.
    int parseResult = SelreLorConnective.PostRequestAndParse(activity, path, activity.param, activity.tenPayHandler);
    // Runs after the request finishes; if the handler is gone or the screen is finishing, the
    // result is dropped without a message.
    if (activity.callbackHandler == null || activity == null || activity.isFinishing()) return;
    if (parseResult == 1) {
      activity.m_sMessage = activity.tenPayHandler.message;
      if (1 == activity.tenPayHandler.resultCode) {
        activity.callbackHandler.sendMessage(activity.callbackHandler.obtainMessage(222));
      } else {
        activity.callbackHandler.sendMessage(activity.callbackHandler.obtainMessage(333));
      }
    } else {
      activity.m_sMessage = SelreLorConnective.getPromptMsg(parseResult);
      activity.callbackHandler.sendMessage(activity.callbackHandler.obtainMessage(444));
    }
  }
}
