/*
 * Applies a tapped category filter on the active list screen. The entry at the tapped position in
 * the activity's categoryFilters list supplies both the label shown on the tab and the category
 * id. The filters then run and the category popup is dismissed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ActiveListActivity;

public class ActiveTypeItemClickListener2 implements AdapterView.OnItemClickListener {
	final ActiveListActivity activity;

	public ActiveTypeItemClickListener2(ActiveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		ActiveListActivity.getTabPrice(this.activity)
				.setText(
						((ActiveTypeItem) this.activity.categoryFilters.get(pos)).typeName);
		ActiveListActivity.setCategoryId(this.activity,
				((ActiveTypeItem) this.activity.categoryFilters.get(pos)).typeId);
		ActiveListActivity.triggerFilters(this.activity);
		ActiveListActivity.getCategoryPopup(this.activity).dismiss();
	}
}
