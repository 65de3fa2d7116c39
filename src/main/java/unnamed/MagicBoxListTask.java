/*
 * Background job that posts the cart key to promo_cards/magic_box_list.json and lets the
 * activity's coupon list handler parse the reply. It then reports to the activity's handler: on
 * success it sets useType 0 and sends code 555, and on failure it stores a prompt text and sends
 * 444. Nothing is sent if the handler is null or the activity is finishing.
 */
package unnamed;

import com.jm.android.selrelor.CashCouponActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class MagicBoxListTask implements Runnable {
  final CashCouponActivity activity;

  final String cartKey;

  public MagicBoxListTask(CashCouponActivity activity, String cartKey) {
    this.activity = activity;
    this.cartKey = cartKey;
  }

  @Override
  public void run() {
      ((CashCouponActivity) activity).param.put("path", "promo_cards/magic_box_list.json");
      ((CashCouponActivity) activity).param.put("cart_key", cartKey);

      // This is a blocking network call, so run must execute off the main thread. An errorCode of
      // 1 is treated as success below.
      int errorCode = SelreLorConnective.PostRequestAndParse(activity,
              "promo_cards/magic_box_list.json", ((CashCouponActivity) activity).param,
              CashCouponActivity.getCouponListHandler(activity));

      if ((activity.handler != null) && (activity != null)
              && (!activity.isFinishing())) {
          if (errorCode == 1) {
              // useType is set before sending, so CashCouponHandler takes
              // handleCouponListResultFor for 555.
              activity.useType = 0;
              activity.handler.sendMessage(
                      activity.handler.obtainMessage(555));
          } else {
              // The failure text is stored first, because the 444 branch of CashCouponHandler
              // reads it back.
              CashCouponActivity.setRedEnvelopeKey(activity, SelreLorConnective.getPromptMsg(errorCode));
              activity.handler.sendMessage(
                      activity.handler.obtainMessage(444));
          }
      }
  }
}
