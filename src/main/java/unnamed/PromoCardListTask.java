/*
 * Background job that posts the cart key to promo_cards/list_for_cart.json and lets the activity's
 * cashCouponListHandler parse the reply. On success it sets useType 0 and sends code 222; on
 * failure it stores a prompt text and sends 444. Nothing is sent if the handler is null or the
 * activity is finishing.
 */
package unnamed;

import com.jm.android.selrelor.CashCouponActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class PromoCardListTask implements Runnable {
  final CashCouponActivity activity;
  
  final String cartKey;

  public PromoCardListTask(CashCouponActivity activity, String cartKey) {
    this.activity = activity;
    this.cartKey = cartKey;
  }
  
  @Override
  public void run() {
      ((CashCouponActivity) activity).param.put("path", "promo_cards/list_for_cart.json");
      ((CashCouponActivity) activity).param.put("cart_key", cartKey);

      // This is a blocking network call, so run must execute off the main thread. An errorCode of
      // 1 is the success value.
      int errorCode = SelreLorConnective
              .PostRequestAndParse(activity, "promo_cards/list_for_cart.json",
                      ((CashCouponActivity) activity).param, activity.cashCouponListHandler);

      if ((activity.handler != null) && (activity != null)
              && (!activity.isFinishing())) {
          if (errorCode == 1) {
              // useType 0 makes CashCouponHandler route 222 to handleCashCouponListFor.
              // UsePromoCardTask sends the same code with useType 1.
              activity.useType = 0;
              activity.handler.sendMessage(
                      activity.handler.obtainMessage(222));
          } else {
              CashCouponActivity.setRedEnvelopeKey(activity, SelreLorConnective.getPromptMsg(errorCode));
              activity.handler.sendMessage(
                      activity.handler.obtainMessage(444));
          }
      }

  }
}
