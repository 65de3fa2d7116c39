/*
 * Handles a tap on a category entry: it takes the ActiveTypeItem at the tapped position in the
 * activity's categoryFilters, shows its name on the category tab, stores its id, reapplies
 * filtering and closes the category popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ActiveMobileActivity;

public class ActiveTypeItemClickListener implements
		AdapterView.OnItemClickListener {

final ActiveMobileActivity activity;
	
	public ActiveTypeItemClickListener(ActiveMobileActivity activity) {
		this.activity = activity;
	}
		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			// The position indexes categoryFilters directly, so that list must be in the same
			// order as the entries shown in the popup.
			ActiveMobileActivity.getCategoryTab(activity).setText(((ActiveTypeItem) activity.categoryFilters
					.get(position)).typeName);
			ActiveMobileActivity.setCategoryId(activity, ((ActiveTypeItem) activity.categoryFilters
					.get(position)).typeId);
			ActiveMobileActivity.applyFilterOf(activity);
			ActiveMobileActivity.getCategoryPopup(activity).dismiss();
		}
}
