/*
 * Handles a tap in the category popup: it shows the item's typeName, stores its typeId as the
 * category id, reloads the product list and closes the category popup.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ProductListActivity;

public class RegionItemClickListener implements AdapterView.OnItemClickListener {
	final ProductListActivity activity;

	public RegionItemClickListener(final ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ProductListActivity.getCategoryTextView(activity).setText(
				activity.categoryItems.get(position).typeName);
		ProductListActivity.setCategoryId(activity, activity.categoryItems.get(
				position).typeId);
		// An empty typeId is replaced by the backup category id, so the reload uses that id
		// instead of an empty one.
		if (TextUtils.isEmpty(ProductListActivity.getCategoryId(activity))) {
			ProductListActivity.setCategoryId(activity,
					ProductListActivity.getBackupCategoryId(activity));
		}
		ProductListActivity.reloadDataFor(activity);
		ProductListActivity.getCategoryPopup(activity).dismiss();
	}
}
