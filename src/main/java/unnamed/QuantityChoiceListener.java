/*
 * Handles a pick in the quantity choice dialog. It closes the dialog, parses the chosen option as
 * the new quantity, applies it to the cart item and redraws the view.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.handler.ShowShopCarHandler;
import com.jm.android.selrelor.statistics.Statistics;

public class QuantityChoiceListener implements DialogInterface.OnClickListener
{
  final String[] sizes;
  final ShowShopCarHandler.CartObj cartItem;
  final ShopCarActivity activity;
  
  public QuantityChoiceListener(ShopCarActivity activity, ShowShopCarHandler.CartObj cartObj, String[] s) {
    this.activity = activity;
	this.cartItem = cartObj;
    this.sizes = s;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    int preQuantity = 0;
    // When the item's current quantity is null or empty, nothing is parsed and 0 is applied
    // without logging an event.
    if ((this.cartItem.quantity != null) && !"".equals(this.cartItem.quantity)) {
      try {
    	  // The dialog's which indexes the options array. A non-numeric option leaves 0.
    	  preQuantity = Integer.parseInt(this.sizes[which]);
      }
      catch (Exception e) {
      }
      Statistics.onEvent(this.activity, "购物车", "修改商品数操作", "操作结果", "修改商品数为：" + preQuantity);
    }
    ShopCarActivity.updateCartItem(this.activity, cartItem, preQuantity);
    ShopCarActivity.refreshView(this.activity);
  }
}
