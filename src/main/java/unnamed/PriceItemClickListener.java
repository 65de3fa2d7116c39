/*
 * Handles a tap in PriceFilterFragment's list: it toggles that entry, clears the others, reports
 * the entry as a PRICE filter and redraws.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class PriceItemClickListener implements AdapterView.OnItemClickListener {
	final PriceFilterFragment fragment;

	PriceItemClickListener(PriceFilterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// At most one price range stays selected; tapping it again deselects it and still reports
		// the item.
		for (int i = 0; i < fragment.items.size(); i++) {
			if (i == position) {
				((ActiveTypeItem) fragment.items.get(position)).selected = !((ActiveTypeItem) fragment.items
						.get(position)).selected;
			} else {
				((ActiveTypeItem) fragment.items.get(i)).selected = false;
			}
		}
		if (fragment.listener != null) {
			fragment.listener.onFilterListener(FilterType.PRICE,
					(ActiveTypeItem) fragment.items.get(position));
		}
		fragment.adapter.notifyDataSetChanged();
	}
}
