package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SearchResultActivity;

public class PriceRangeItemClickListener2 implements AdapterView.OnItemClickListener {
	final SearchResultActivity activity;

	public PriceRangeItemClickListener2(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		SearchResultActivity.getSortNewTab(activity).setText(activity.typeItems.get(position).typeName);
		// The label selects a range, whose lower bound goes to typeId and upper bound to sortType.
		// For example, P_400_599 stores "400" and "599".
		String selectedLabel = activity.typeItems.get(position).typeName;
		// An empty label leaves both values unchanged, but the list still reloads.
		if (!TextUtils.isEmpty(selectedLabel)) {
			PriceRange range = PriceRange.fromLabel(selectedLabel);
			switch (range) {
			case P_1_49:
				SearchResultActivity.setTypeId(activity, "1");
				SearchResultActivity.setSortType(activity, "49");
				break;
			case P_50_99:
				SearchResultActivity.setTypeId(activity, "50");
				SearchResultActivity.setSortType(activity, "99");
				break;
			case P_100_199:
				SearchResultActivity.setTypeId(activity, "100");
				SearchResultActivity.setSortType(activity, "199");
				break;
			case P_200_299:
				SearchResultActivity.setTypeId(activity, "200");
				SearchResultActivity.setSortType(activity, "299");
				break;
			case P_300_399:
				SearchResultActivity.setTypeId(activity, "300");
				SearchResultActivity.setSortType(activity, "399");
				break;
			case P_400_599:
				SearchResultActivity.setTypeId(activity, "400");
				SearchResultActivity.setSortType(activity, "599");
				break;
			case P_600_799:
				SearchResultActivity.setTypeId(activity, "600");
				SearchResultActivity.setSortType(activity, "799");
				break;
			// P_800_ has no upper bound, so sortType is empty. P_ALL and any unmatched range fall
			// back to "1" and an empty value.
			case P_800_:
				SearchResultActivity.setTypeId(activity, "800");
				SearchResultActivity.setSortType(activity, "");
				break;
			case P_ALL:
				SearchResultActivity.setTypeId(activity, "1");
				SearchResultActivity.setSortType(activity, "");
				break;
			default:
				SearchResultActivity.setTypeId(activity, "1");
				SearchResultActivity.setSortType(activity, "");
			}
		}
		SearchResultActivity.triggerReload(activity);
		SearchResultActivity.getTypePopup(activity).dismiss();
	}
}
