/*
 * Adds one gift item to the cart with a cart/add.json POST, meant to run off the UI thread. The
 * parsed reply lands in the activity's addToShopCarHandler. The task reports the outcome by
 * storing a message on the activity and sending a code to the activity's uiHandler.
 */
package unnamed;

import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.handler.ShowShopCarHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class AddGiftTask implements Runnable
{
  final ShowShopCarHandler.GiftItems giftItem;
  final ShopCarActivity activity;
  
  public AddGiftTask(ShopCarActivity activity, ShowShopCarHandler.GiftItems giftItems) {
    this.activity = activity;
    this.giftItem = giftItems;
  }
  
  public void run()
  {
    Map<String, String> extraParams = new HashMap<String, String>();
    extraParams.put("Path", "cart/add.json");
    // The item string is the sku, the hash id and a quantity of 1, separated by commas.
    extraParams.put("items", giftItem.skuNo + "," + giftItem.hashId + "," + "1");
    
    int showShopCar = SelreLorConnective.PostRequestAndParse(activity, "cart/add.json", extraParams, (BaseJsonData) activity.addToShopCarHandler);
    // Nothing is posted once the activity is finishing.
    if ((this.activity.uiHandler != null) && (this.activity != null) && (!this.activity.isFinishing())) {
      // Any return other than 1 is turned into prompt text and sent as message 2.
      if (showShopCar == 1) {
    	this.activity.m_sMessage = this.activity.addToShopCarHandler.message;
        // ShopCarHandler treats 4 as a successful add and 5 as a failed-add toast.
        if (this.activity.addToShopCarHandler.result == 1) {
          this.activity.uiHandler.sendEmptyMessage(4);
         }
        else {
          this.activity.uiHandler.sendEmptyMessage(5);
        }
      }
      else
      {
        this.activity.m_sMessage = SelreLorConnective.getPromptMsg(showShopCar);
        this.activity.uiHandler.sendEmptyMessage(2);
      }
    }
  }
}
