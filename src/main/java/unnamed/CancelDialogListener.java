/*
 * Dialog click callback bound to a CashCouponActivity. Its onClick has an empty body, so pressing
 * the button runs no code here.
 */
package unnamed;

import com.jm.android.selrelor.CashCouponActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class CancelDialogListener implements SelreLorDialog.OnClickListener {
  final CashCouponActivity activity;

  public CancelDialogListener(CashCouponActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick() {

  }
}
