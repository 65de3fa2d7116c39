/*
 * Handles a tap in the effect popup grid. It copies the entry's typeName to the price tab, stores
 * its typeId in effectId, reloads the goods and dismisses the effect popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SearchResultActivity;

public class FunctionFilterItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultActivity activity;

	public FunctionFilterItemClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		activity.sortTabPrice.setText(activity.effectItems.get(position).typeName);
		activity.effectId = activity.effectItems.get(position).typeId;
		// effectId is set before reloadGoods, so the reload uses the chosen value.
		activity.reloadGoods();
		activity.effectPopup.dismiss();
	}
}
