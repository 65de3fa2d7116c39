/*
 * Dialog button action that opens the pay center for the activity held by the given
 * ShopCarHandler.
 */
package unnamed;

import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

class CartRefreshListener implements SelreLorDialog.OnClickListener
{
  final ShopCarHandler handler;
  
  CartRefreshListener(ShopCarHandler handler) {
    
    this.handler = handler;
  }
  
  public void onClick()
  {
    ShopCarActivity.startPayCenter(handler.activity);
  }
}
