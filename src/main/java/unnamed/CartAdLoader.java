/*
 * Fetches the cart-page advertisement from ad/get_ads.json through a memory-cached GET. It then
 * either signals the activity to show the ad or hides the ad section. Parsed ads are collected
 * into a local list, and the first entry replaces the activity's adHandler.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartAdLoader implements Runnable
{
  final ShopCarActivity activity;
  
  public CartAdLoader(ShopCarActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    Map<String, String> extraParams = new HashMap<String, String>();
    extraParams.put("position", "cart_show");
    extraParams.put("appfirstinstall", Constant.APPFIRSTINSTALL_VALUE);
    List<JMAdHandler> adList = new ArrayList<JMAdHandler>();
    final int showShopCar = SelreLorConnective.GetRequestAndParseByMemCache(activity, "ad/get_ads.json", extraParams,
                        activity.adHandler, adList, true, 300L, false);
    if ((this.activity.uiHandler != null) && (this.activity != null) && (!this.activity.isFinishing())) {
      if (showShopCar == 1) {
        // An empty list keeps the previous adHandler, and that handler's result then decides.
        if (adList.size() > 0) {
          this.activity.adHandler = adList.get(0);
        }
        // Message 11 makes ShopCarHandler call refreshAds. Any other outcome hides the section.
        if ((activity.adHandler != null) && (1 == activity.adHandler.result)) {
          this.activity.uiHandler.sendEmptyMessage(11);
        }
        else {
          hideAdSection();
        }
      }
      else {
        hideAdSection();
      }
    }
  }
  
  /**
   * This runs on a worker thread, so the visibility change is posted to the main thread.
   */
  private void hideAdSection() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ShopCarActivity.getAdSection(activity).setVisibility(View.GONE);
      }
    });
  }
}
