/*
 * Applies a choice from the function popup. The entry at position in functionOptions gives both
 * the function title and the function name, using typeName rather than an id, then the deals
 * reload and the function popup closes. Popup rows must follow functionOptions order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.GroupBuyingActivity;

public class GroupBuyingBrandItemListener implements AdapterView.OnItemClickListener {
	private GroupBuyingActivity activity;

	public GroupBuyingBrandItemListener(GroupBuyingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupBuyingActivity.getFunctionTitle(activity).setText(
				((ActiveTypeItem) (activity.functionOptions.get(position))).typeName);
		GroupBuyingActivity.setFunctionName(activity, ((ActiveTypeItem) (activity.functionOptions.get(position))).typeName);
		GroupBuyingActivity.reloadDeals(activity);
		GroupBuyingActivity.getFunctionPopup(activity).dismiss();

	}
}
