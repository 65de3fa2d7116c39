/*
 * Confirms a quantity decrease for the current cart item. The activity's decremented temporary
 * quantity becomes the item's quantity. The item is then placed in the checkout list, overwriting
 * a matching entry or appended, and the whole list is submitted.
 */
package unnamed;

import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class QuantityUpdateListener implements SelreLorDialog.OnClickListener
{
  final ShopCarActivity activity;
  
  public QuantityUpdateListener(ShopCarActivity activity) {
    this.activity = activity;
  }
  
  public void onClick()
  {
    ShopCarActivity.getCurrentCartObj(this.activity).quantity = String.valueOf(ShopCarActivity.decrementTempQuantity(activity));
    if (ShopCarActivity.getCheckoutItems(this.activity).indexOf(ShopCarActivity.getCurrentCartObj(this.activity)) != -1) {
      ShopCarActivity.getCheckoutItems(this.activity).set(
    	      ShopCarActivity.getCheckoutItems(this.activity).indexOf(ShopCarActivity.getCurrentCartObj(this.activity)),
    	      ShopCarActivity.getCurrentCartObj(this.activity));
    }
    else {
      ShopCarActivity.getCheckoutItems(this.activity).add(ShopCarActivity.getCurrentCartObj(this.activity));
    }
    ShopCarActivity.submitCart(this.activity, ShopCarActivity.getCheckoutItems(this.activity), 0);
  }
}
