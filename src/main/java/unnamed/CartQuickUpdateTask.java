/*
 * Sends changed cart quantities to cart/quick_update.json and, on success, rebuilds the activity's
 * cart state from the reply. The activity first turns the item list into a parameter string. The
 * mode given at construction decides what follows a successful update: a redraw, or the start of
 * the payment-info load.
 */
package unnamed;

import android.text.TextUtils;

import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.List;

public class CartQuickUpdateTask implements Runnable
{
  /**
   * Raw List; its elements are whatever getCartParam accepts.
   */
  final List items;
  final int mode;
  final ShopCarActivity activity;
  
  public CartQuickUpdateTask(ShopCarActivity activity, List itemList, int headType) {
    this.activity = activity;
    this.items = itemList;
    this.mode = headType;
  };
  
  public void run() {
    String itemsParm = ShopCarActivity.getCartParam(activity, this.items);
    // When the list yields no parameter text, no request is sent and no message is posted.
    if (!TextUtils.isEmpty(itemsParm))
    {
      // Written into the activity's shared extraParams map rather than a fresh one, so other users
      // of that map see these keys.
      activity.extraParams.put("path", "cart/quick_update.json");
      activity.extraParams.put("items", itemsParm);
      int showShopCar = SelreLorConnective.PostRequestAndParse(activity, "cart/quick_update.json", activity.extraParams, this.activity.shopCarHandler);
      if ((this.activity.uiHandler != null) && (this.activity != null) && (!this.activity.isFinishing())) {
        if (showShopCar == 1) {
          this.activity.m_sMessage = this.activity.shopCarHandler.message;
          if (this.activity.shopCarHandler.result == 1) {
        	// Old cart contents are cleared before the new totals and items are copied in.
        	ShopCarActivity.resetCart(this.activity);
            this.activity.totalPriceStr = this.activity.shopCarHandler.total_items_amount;
            this.activity.shopNumStr = this.activity.shopCarHandler.total_quantity;
            this.activity.discountStr = this.activity.shopCarHandler.activity_content;
            ShopCarActivity.setCartItems(activity, this.activity.shopCarHandler.carList);
            this.activity.serverTime = this.activity.shopCarHandler.server_current_time;
            // Mode 0 sends message 1 for a redraw. Mode 1 starts the payment-info load with no
            // redraw message. Any other value does nothing further.
            switch (this.mode) {
            case 0:
              this.activity.uiHandler.sendEmptyMessage(1);
              break;
            case 1:
            	ShopCarActivity.startPaymentInfoLoad(this.activity);
            }
            
          }
          else
          {
            this.activity.uiHandler.sendEmptyMessage(6);
          }
        } else {
          this.activity.m_sMessage = SelreLorConnective.getPromptMsg(showShopCar);
          this.activity.uiHandler.sendEmptyMessage(2);
        }
      }
    }
  }
}
