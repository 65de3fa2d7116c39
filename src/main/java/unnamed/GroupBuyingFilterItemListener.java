/*
 * Applies a choice from the category popup. The entry at position in brandOptions sets the
 * category title text and the category id, then the deals reload and the category popup is
 * dismissed. Popup rows must follow brandOptions order, one row per entry.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.GroupBuyingActivity;

/**
 * 筛选列表中的各种筛选条件的选择监听器，修改当前筛选条件，然后重新载入数据
 * 
 * 
 */
public class GroupBuyingFilterItemListener implements AdapterView.OnItemClickListener {
	private GroupBuyingActivity activity;

	public GroupBuyingFilterItemListener(GroupBuyingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GroupBuyingActivity.getCategoryTitle(activity).setText(
				((ActiveTypeItem) (activity.brandOptions.get(position))).typeName);
		GroupBuyingActivity.setCategoryId(activity, ((ActiveTypeItem) (activity.brandOptions.get(position))).typeId);
		GroupBuyingActivity.reloadDeals(activity);
		GroupBuyingActivity.getCategoryPopup(activity).dismiss();

	}
}
