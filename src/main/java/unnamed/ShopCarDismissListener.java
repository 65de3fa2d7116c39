/*
 * Dialog button action with an empty click handler; choosing it changes no cart state.
 */
package unnamed;

import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class ShopCarDismissListener implements SelreLorDialog.OnClickListener
{
  final ShopCarActivity activity;
  
  public ShopCarDismissListener(ShopCarActivity activity) {
    this.activity = activity;
  }
  
  public void onClick()
  {
  }
}
