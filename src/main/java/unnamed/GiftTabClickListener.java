/*
 * Switches the cart's gift tabs. A click on a tab records its position as the selected index and
 * updates the tab adapter's highlight. It then shows that tab's gift content from
 * shopCarHandler.giftItemListForTab.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.handler.ShowShopCarHandler;

public class GiftTabClickListener implements AdapterView.OnItemClickListener
{
  final ShopCarActivity activity;
  
  public GiftTabClickListener(ShopCarActivity activity) {
    this.activity = activity;
  }
  
  public void onItemClick(AdapterView parent, View convertview, int position, long auguments)
  {
    // Clicks are ignored until the handler and its tab list exist and the clicked slot is
    // non-null. A position past the end of the list throws from get.
    if ((this.activity.shopCarHandler != null) && (this.activity.shopCarHandler.giftItemListForTab != null) && (this.activity.shopCarHandler.giftItemListForTab.get(position) != null)) {
    	ShopCarActivity.setSelectedTabIndex(this.activity, position);
      if (ShopCarActivity.getGiftTabAdapter(this.activity) != null) {
        ShopCarActivity.getGiftTabAdapter(this.activity).setSelectedIndex(ShopCarActivity.getSelectedTabIndex(this.activity));
        ShopCarActivity.getGiftTabAdapter(this.activity).notifyDataSetChanged();
      }
      // Reads back the stored index, which equals position here.
      ShopCarActivity.showGiftTab(this.activity, (ShowShopCarHandler.GiftItemsTabContent) this.activity.shopCarHandler.giftItemListForTab.get(ShopCarActivity.getSelectedTabIndex(this.activity)));
    }
  }
}
