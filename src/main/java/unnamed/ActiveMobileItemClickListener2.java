/*
 * Reacts to a tap on a price filter row: it shows that row's type name on the price tab, stores
 * the same name as the activity's price range, applies the filter and then closes the price popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ActiveMobileActivity;

public class ActiveMobileItemClickListener2 implements AdapterView.OnItemClickListener {
   final ActiveMobileActivity activity;

   public ActiveMobileItemClickListener2(ActiveMobileActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView adapterView, View view, int position,
         long id) {
      // The tapped position indexes activity.priceFilters directly, so that list has to line up
      // with the rows the popup shows.
      ActiveMobileActivity.getPriceTab(activity).setText(
            ((ActiveTypeItem) activity.priceFilters.get(position)).typeName);
      ActiveMobileActivity.setPriceRange(activity, ((ActiveTypeItem) activity.priceFilters.get(position)).typeName);
      ActiveMobileActivity.applyFilterOf(activity);
      ActiveMobileActivity.getPricePopup(activity).dismiss();
   }
}
