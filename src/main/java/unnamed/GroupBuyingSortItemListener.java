/*
 * Applies a choice from the effect popup. The entry at position in effectOptions sets the effect
 * title and the effect id, then the deals reload and the effect popup closes. Popup rows must
 * follow effectOptions order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.GroupBuyingActivity;

public class GroupBuyingSortItemListener implements AdapterView.OnItemClickListener {
	private GroupBuyingActivity activity;

	public GroupBuyingSortItemListener(GroupBuyingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupBuyingActivity.getEffectTitle(activity).setText(
				((ActiveTypeItem) (activity.effectOptions.get(position))).typeName);
		GroupBuyingActivity.setEffectId(activity, ((ActiveTypeItem) (activity.effectOptions.get(position))).typeId);
		GroupBuyingActivity.reloadDeals(activity);
		GroupBuyingActivity.getEffectPopup(activity).dismiss();

	}
}
