/*
 * Confirms removal of the activity's current cart item by setting its quantity to "0" and
 * submitting the checkout list. The item is placed in that list, either replacing its existing
 * entry or appended, so the submit carries the zero quantity.
 */
package unnamed;

import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.Statistics;

public class DeleteConfirmListener implements SelreLorDialog.OnClickListener
{
  final ShopCarActivity activity;
  
  public DeleteConfirmListener(ShopCarActivity activity) {
    this.activity = activity;
  }
  
  public void onClick()
  {
    try
    {
      // A quantity that is present but not numeric throws here and jumps to the catch. The catch
      // zeroes the item but skips the list update and the event.
      if ((ShopCarActivity.getCurrentCartObj(this.activity).quantity != null) && !"".equals(ShopCarActivity.getCurrentCartObj(this.activity).quantity) && !"null".equals(ShopCarActivity.getCurrentCartObj(this.activity).quantity))
        Integer.parseInt(ShopCarActivity.getCurrentCartObj(this.activity).quantity);
      ShopCarActivity.getCurrentCartObj(this.activity).quantity = "0";
      
      // indexOf depends on the entries' equals. A match is overwritten in place; otherwise the
      // item is appended once.
      if (ShopCarActivity.getCheckoutItems(this.activity).indexOf(ShopCarActivity.getCurrentCartObj(this.activity)) != -1) {
        ShopCarActivity.getCheckoutItems(this.activity).set(
        		ShopCarActivity.getCheckoutItems(this.activity).indexOf(ShopCarActivity.getCurrentCartObj(this.activity)),
        		ShopCarActivity.getCurrentCartObj(this.activity));
      }
      else {
        ShopCarActivity.getCheckoutItems(this.activity).add(ShopCarActivity.getCurrentCartObj(this.activity));
      }
      
      Statistics.onEvent(this.activity, "购物车", "修改商品数操作", "操作结果", "确定删除商品");
    }
    catch (Exception e) {
    	ShopCarActivity.getCurrentCartObj(this.activity).quantity = "0";
    }
    // Runs on both paths, so a submit is sent even after the catch.
    ShopCarActivity.submitCart(this.activity, ShopCarActivity.getCheckoutItems(this.activity), 0);
  }
}
