/*
 * Handles a tap in the category popup. The tapped entry's typeName becomes the sales tab's label
 * and its typeId becomes categoryId, then the goods are reloaded and the category popup is closed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SearchResultActivity;

public class BrandFilterItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultActivity activity;

	public BrandFilterItemClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		activity.sortTabSales.setText(activity.categoryItems.get(position).typeName);
		activity.categoryId = activity.categoryItems.get(position).typeId;
		// categoryId is assigned first, so the reload carries the newly chosen category.
		activity.reloadGoods();
		activity.categoryPopup.dismiss();
	}
}
