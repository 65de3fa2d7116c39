/*
 * Turns a tapped sort-list label into a price range and stores its bounds before reloading the
 * product list. PriceRange.fromLabel maps the label text to an enum constant. The switch then
 * writes the lower bound through setSortCondition and the upper bound through setSortOrder, both
 * as strings.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ProductListActivity;

public class PriceRangeItemClickListener implements AdapterView.OnItemClickListener {
	final ProductListActivity activity;

	public PriceRangeItemClickListener(final ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ProductListActivity.getSortTextView(activity).setText(
				activity.sortItems.get(position).typeName);
		PriceRange range;
		String key = activity.sortItems.get(position).typeName;
		// With an empty label neither setter runs, so the earlier bounds stay as they were and the
		// reload still happens.
		if (!TextUtils.isEmpty(key)) {
			range = PriceRange.fromLabel(key);
			// Example: a label that maps to P_100_199 stores "100" and "199", while the open-ended
			// P_800_ stores "800" and an empty upper bound.
			switch (range) {
			case P_1_49: {
				ProductListActivity.setSortCondition(activity, "1");
				ProductListActivity.setSortOrder(activity, "49");
				break;
			}
			case P_50_99: {
				ProductListActivity.setSortCondition(activity, "50");
				ProductListActivity.setSortOrder(activity, "99");
				break;
			}
			case P_100_199: {
				ProductListActivity.setSortCondition(activity, "100");
				ProductListActivity.setSortOrder(activity, "199");
				break;
			}
			case P_200_299: {
				ProductListActivity.setSortCondition(activity, "200");
				ProductListActivity.setSortOrder(activity, "299");
				break;
			}
			case P_300_399: {
				ProductListActivity.setSortCondition(activity, "300");
				ProductListActivity.setSortOrder(activity, "399");
				break;
			}
			case P_400_599: {
				ProductListActivity.setSortCondition(activity, "400");
				ProductListActivity.setSortOrder(activity, "599");
				break;
			}
			case P_600_799: {
				ProductListActivity.setSortCondition(activity, "600");
				ProductListActivity.setSortOrder(activity, "799");
				break;
			}
			case P_800_: {
				ProductListActivity.setSortCondition(activity, "800");
				ProductListActivity.setSortOrder(activity, "");
				break;
			}
			// P_ALL and every other constant caught by default store "1" with an empty upper
			// bound.
			case P_ALL: {
				ProductListActivity.setSortCondition(activity, "1");
				ProductListActivity.setSortOrder(activity, "");
				break;
			}
			default: {
				ProductListActivity.setSortCondition(activity, "1");
				ProductListActivity.setSortOrder(activity, "");
			}
			}
		}
		ProductListActivity.reloadDataFor(activity);
		ProductListActivity.getSortPopup(activity).dismiss();
	}
}
