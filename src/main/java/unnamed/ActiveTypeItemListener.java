/*
 * Handles a tap on a price-filter row: the row's typeName becomes the sales tab's label and the
 * activity's price range, the filters are re-run, and the price popup closes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ActiveListActivity;

/**
 * 活动条件过滤事件
 */
public class ActiveTypeItemListener implements AdapterView.OnItemClickListener {

	final ActiveListActivity activity;

	/**
	 * 构造方法
	 */
	public ActiveTypeItemListener(ActiveListActivity act) {
		activity = act;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {
		ActiveListActivity.getTabSales(activity)
				.setText(((PriceRangeType) activity.priceFilters.get(position)).typeName);
		ActiveListActivity.setPriceRange(activity, ((PriceRangeType) activity.priceFilters
				.get(position)).typeName);
		// The range is stored before the filters run, so they use the newly chosen value.
		ActiveListActivity.triggerFilters(activity);
		ActiveListActivity.getPricePopup(activity).dismiss();
	}
}
