/*
 * Confirm-button callback. It returns the activity's coupon source and coupon type to the caller
 * as an OK result, under the keys cardno and cart_key, then closes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.CashCouponActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class CashCouponConfirmListener implements SelreLorDialog.OnClickListener {
  final CashCouponActivity activity;

  public CashCouponConfirmListener(CashCouponActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick() {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("cardno", CashCouponActivity.getCouponSource(activity));
      // The cart_key extra comes from getCouponType, not from the cartKey field that the other
      // listeners send.
      bundle.putString("cart_key", CashCouponActivity.getCouponType(activity));
      intent.putExtras(bundle);
      // The result is set before finish so the caller receives it.
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
  }
}
