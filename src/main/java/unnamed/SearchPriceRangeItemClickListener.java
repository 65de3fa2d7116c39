/*
 * Handles a tap in the price popup. The tapped label is shown on the new tab and converted to a
 * PriceRange, and the range's bounds are written as strings: the lower bound into typeId and the
 * upper into sortType. The goods are then reloaded and the popup is dismissed.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SearchResultActivity;

public class SearchPriceRangeItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultActivity activity;

	public SearchPriceRangeItemClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		activity.sortTabNew.setText(activity.typeItems.get(position).typeName);
		String selectedLabel = activity.typeItems.get(position).typeName;
		// An empty label skips the switch and leaves the previous bounds in place, but the reload
		// and dismiss below still run.
		if (!TextUtils.isEmpty(selectedLabel)) {
			PriceRange range = PriceRange.fromLabel(selectedLabel);
			switch (range) {
			case P_1_49:
				activity.typeId = "1";
				activity.sortType = "49";
				break;
			case P_50_99:
				activity.typeId = "50";
				activity.sortType = "99";
				break;
			case P_100_199:
				activity.typeId = "100";
				activity.sortType = "199";
				break;
			case P_200_299:
				activity.typeId = "200";
				activity.sortType = "299";
				break;
			case P_300_399:
				activity.typeId = "300";
				activity.sortType = "399";
				break;
			case P_400_599:
				activity.typeId = "400";
				activity.sortType = "599";
				break;
			case P_600_799:
				activity.typeId = "600";
				activity.sortType = "799";
				break;
			// For example, P_800_ gives typeId "800" with an empty sortType. P_ALL and any other
			// value give "1" and "".
			case P_800_:
				activity.typeId = "800";
				activity.sortType = "";
				break;
			case P_ALL:
				activity.typeId = "1";
				activity.sortType = "";
				break;
			default:
				activity.typeId = "1";
				activity.sortType = "";
			}
		}
		activity.reloadGoods();
		activity.typePopup.dismiss();
	}
}
