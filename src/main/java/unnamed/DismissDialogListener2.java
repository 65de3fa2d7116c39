package unnamed;

import com.jm.android.selrelor.CashCouponActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

/**
 * Click callback that performs no action of its own.
 */
public class DismissDialogListener2 implements SelreLorDialog.OnClickListener {
  final CashCouponActivity activity;

  public DismissDialogListener2(CashCouponActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick() {

  }
}
