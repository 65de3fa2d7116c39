/*
 * Background job that applies a cash card to a cart. It records the card and cart key on the
 * activity, then posts them to cart/use_promo_card.json with the activity's useCashHandler as the
 * parser. On success it sets useType 1 and sends code 222; on failure it stores a prompt text and
 * sends 444. Nothing is sent if the handler is null or the activity is finishing.
 */
package unnamed;

import com.jm.android.selrelor.CashCouponActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class UsePromoCardTask implements Runnable {
  final CashCouponActivity activity;

  final String cardNo;
  final String cartKey;

  public UsePromoCardTask(CashCouponActivity activity, String cardNo, String cartKey) {
    this.activity = activity;
    this.cardNo = cardNo;
    this.cartKey = cartKey;
  }
  
  @Override
  public void run() {
      // The card and cart key are recorded before the request, so they stay set on the activity
      // even when the request fails.
      CashCouponActivity.setSelectedCode(activity, cardNo);
      activity.cartKey = cartKey;

      ((CashCouponActivity) activity).param.put("path", "cart/use_promo_card.json");
      ((CashCouponActivity) activity).param.put("cart_key", cartKey);
      ((CashCouponActivity) activity).param.put("cardno", cardNo);

      // This is a blocking network call, so run must execute off the main thread. An errorCode of
      // 1 is the success value.
      int errorCode = SelreLorConnective.PostRequestAndParse(activity, "cart/use_promo_card.json",
              ((CashCouponActivity) activity).param, activity.useCashHandler);

      if ((activity.handler != null) && (activity != null)
              && (!activity.isFinishing())) {
          if (errorCode == 1) {
              // useType 1 makes CashCouponHandler route 222 to handleUseCashResultFor instead of
              // the list path.
              activity.useType = 1;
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
