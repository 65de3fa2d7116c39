/*
 * Dialog callback that returns the selected card code and the activity's cartKey to the caller,
 * then finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.CashCouponActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class CashCouponReturnListener implements SelreLorDialog.OnClickListener {
  final CashCouponActivity activity;

  public CashCouponReturnListener(CashCouponActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick() {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("cardno", CashCouponActivity.getSelectedCode(activity));
      bundle.putString("cart_key", activity.cartKey);
      intent.putExtras(bundle);

      // This is a custom result code rather than RESULT_OK, so the caller must check for 6666 to
      // read these extras.
      activity.setResult(6666, intent);
      activity.finish();
  }
}
