/*
 * Handles a tap in the brand list: it shows the item's typeName, stores its typeId as the brand
 * id, reloads the product list and closes the brand popup.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ProductListActivity;

public class FilterTypeItemClickListener implements AdapterView.OnItemClickListener {
	final ProductListActivity activity;

	public FilterTypeItemClickListener(final ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ProductListActivity.getBrandTextView(activity).setText(
				activity.brandItems.get(position).typeName);
		ProductListActivity.setBrandId(activity, activity.brandItems
				.get(position).typeId);
		// An empty typeId is replaced by the backup brand id, so the reload uses that id instead
		// of an empty one.
		if (TextUtils.isEmpty(ProductListActivity.getBrandId(activity))) {
			ProductListActivity.setBrandId(activity,
					ProductListActivity.getBackupBrandId(activity));
		}
		ProductListActivity.reloadDataFor(activity);
		ProductListActivity.getBrandPopup(activity).dismiss();
	}
}
