/*
 * Handles a tap in the effect list: it shows the chosen item's typeName, stores its typeId as the
 * function id, reloads the product list and then closes the effect popup.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ProductListActivity;

public class BrandItemClickListener3 implements AdapterView.OnItemClickListener {
	final ProductListActivity activity;

	public BrandItemClickListener3(final ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ProductListActivity.getEffectTextView(activity).setText(
				activity.effectItems.get(position).typeName);
		ProductListActivity.setFunctionId(activity, activity.effectItems.get(
				position).typeId);
		// An item with an empty typeId falls back to the backup function id, so the reload below
		// uses that id instead of an empty one.
		if (TextUtils.isEmpty(ProductListActivity.getFunctionId(activity))) {
			ProductListActivity.setFunctionId(activity,
					ProductListActivity.getBackupFunctionId(activity));
		}
		ProductListActivity.reloadDataFor(activity);
		ProductListActivity.getEffectPopup(activity).dismiss();
	}
}
