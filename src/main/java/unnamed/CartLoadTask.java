/*
 * Loads the whole cart from cart/show.json in the background. It copies totals, quantity, discount
 * text, items and server time from the parsed shopCarHandler onto the activity, then signals
 * message 1. A failure reported by the server sends 6; a failed request stores a prompt and sends
 * 2.
 */
package unnamed;

import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class CartLoadTask implements Runnable
{
  final ShopCarActivity activity;
  
  public CartLoadTask(ShopCarActivity activity) {
    this.activity = activity;
  }
  
  public void run()
  {
    // The request carries no extra parameters.
    Map<String, String> extraparams = new HashMap<String, String>();
    final int shopCar = SelreLorConnective.PostRequestAndParse(activity, "cart/show.json", extraparams, activity.shopCarHandler);
    if ((this.activity.uiHandler != null) && (this.activity != null) && (!this.activity.isFinishing())) {
      if (shopCar == 1) {
    	this.activity.m_sMessage = this.activity.shopCarHandler.message;
        // The fields are copied before message 1 is sent, so the refreshView that ShopCarHandler
        // runs for 1 reads the new values.
        if (this.activity.shopCarHandler.result == 1) {
          this.activity.totalPriceStr = this.activity.shopCarHandler.total_items_amount;
          this.activity.shopNumStr = this.activity.shopCarHandler.total_quantity;
          this.activity.discountStr = this.activity.shopCarHandler.activity_content;
          ShopCarActivity.setCartItems(activity, this.activity.shopCarHandler.carList);
          this.activity.serverTime = this.activity.shopCarHandler.server_current_time;
          this.activity.uiHandler.sendEmptyMessage(1);
        }
        else {
          this.activity.uiHandler.sendEmptyMessage(6);
        }
      }
      else
      {
        this.activity.m_sMessage = SelreLorConnective.getPromptMsg(shopCar);
        this.activity.uiHandler.sendEmptyMessage(2);
      }
    }
  }
}
