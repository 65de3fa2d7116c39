/*
 * Applies a choice from the brand popup. The entry at position in categoryOptions gives its
 * typeName as the brand title and its typeId as the brand id, then the deals are reloaded and the
 * popup closes. Popup rows must follow categoryOptions order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.GroupBuyingActivity;

public class GroupBuyingAreaItemListener implements AdapterView.OnItemClickListener {
	private GroupBuyingActivity activity;

	public GroupBuyingAreaItemListener(GroupBuyingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupBuyingActivity.getBrandTitle(activity).setText(
				((ActiveTypeItem) (activity.categoryOptions.get(position))).typeName);
		GroupBuyingActivity.setBrandId(activity, ((ActiveTypeItem) (activity.categoryOptions.get(position))).typeId);
		GroupBuyingActivity.reloadDeals(activity);
		GroupBuyingActivity.getBrandPopup(activity).dismiss();

	}
}
