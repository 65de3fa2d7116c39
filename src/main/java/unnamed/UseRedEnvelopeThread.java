/*
 * Worker thread that applies a red envelope to a cart through cart/use_red_envelope.json, parsing
 * the reply into a new UseAndCancelRedEnvelopeServerDataHandler. On success it posts code 3
 * carrying that parser in msg.obj, and CashCouponHandler passes it to handleUseAndCancelResult. On
 * failure it stores a prompt text and posts 444 for an alert.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.CashCouponActivity;
import com.jm.android.selrelor.handler.UseAndCancelRedEnvelopeServerDataHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class UseRedEnvelopeThread extends Thread {
  final CashCouponActivity activity;
  final String cardNo;
  final String cartKey;
  
  public UseRedEnvelopeThread(CashCouponActivity activity, String cardNo, String cartKey) {
    this.activity = activity;
    this.cardNo = cardNo;
    this.cartKey = cartKey;
  }
  
  @Override
  public void run() {
      UseAndCancelRedEnvelopeServerDataHandler useRedEnvelopeServerDataHandler = new UseAndCancelRedEnvelopeServerDataHandler();
      // This is a local map, so the request does not touch the activity's shared param map that
      // the Runnable tasks fill.
      Map<String, String> param = new HashMap<String, String>();

      param.put("path", "cart/use_red_envelope.json");
      param.put("cardno", cardNo);
      param.put("cart_key", cartKey);

      // This is a blocking network call on this thread. An errorCode of 1 is the success value.
      int errorCode = SelreLorConnective.PostRequestAndParse(activity,
              "cart/use_red_envelope.json", param, useRedEnvelopeServerDataHandler);
      // Called on both the success and failure paths, before any message is posted.
      CashCouponActivity.cleanupHandlerFor(activity);

      if (errorCode == 1) {
          Message msg = activity.handler.obtainMessage(3);
          msg.obj = useRedEnvelopeServerDataHandler;
          activity.handler.sendMessage(msg);

      } else {
          // The prompt text is stored before 444 is sent, because CashCouponHandler reads it back
          // for the alert.
          CashCouponActivity.setRedEnvelopeKey(activity, SelreLorConnective.getPromptMsg(errorCode));
          activity.handler.sendMessage(
                  activity.handler.obtainMessage(444));
      }
  }
}
