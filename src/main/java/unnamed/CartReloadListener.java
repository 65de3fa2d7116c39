/*
 * Dialog button action that shows a loading dialog. It then resubmits the pending checkout items,
 * or reloads the cart when there are none. ShopCarHandler attaches it to its message-6 failure
 * dialog.
 */
package unnamed;

import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

class CartReloadListener implements SelreLorDialog.OnClickListener
{
  final ShopCarHandler handler;
  
  CartReloadListener(ShopCarHandler handler) {
    
    this.handler = handler;
  }
  
  public void onClick() {
    handler.activity.showProgressDialog("正在加载，请稍候...");
    if (ShopCarActivity.getCheckoutItems(handler.activity) != null && !ShopCarActivity.getCheckoutItems(handler.activity).isEmpty()) {
      ShopCarActivity.submitCart(handler.activity, ShopCarActivity.getCheckoutItems(handler.activity), 0);
    }
    else {
      ShopCarActivity.reloadCart(handler.activity);
    }
  }
}
