/*
 * Dialog click callback bound to a CashCouponActivity. Its onClick has an empty body, so closing
 * through this button runs no code here.
 */
package unnamed;

import com.jm.android.selrelor.CashCouponActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class CloseDialogListener implements SelreLorDialog.OnClickListener {
  final CashCouponActivity activity;

  public CloseDialogListener(CashCouponActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick() {

  }
}
