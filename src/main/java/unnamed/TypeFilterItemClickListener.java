/*
 * Handles a tap in the brand popup list. It copies the entry's typeName to the default tab, stores
 * its typeId in brandId, reloads the goods and dismisses the brand popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SearchResultActivity;

public class TypeFilterItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultActivity activity;

	public TypeFilterItemClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		activity.sortTabDefault.setText(activity.brandItems.get(position).typeName);
		activity.brandId = activity.brandItems.get(position).typeId;
		// brandId is set before the reload, so the new request uses it.
		activity.reloadGoods();
		activity.brandPopup.dismiss();
	}
}
