/*
 * Shows a single-choice price filter list whose entries are built from PriceRange labels; taps are
 * handled by PriceItemClickListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jm.android.selrelor.R;

import java.util.ArrayList;

public class PriceFilterFragment extends BaseFilterFragment {

	private ListView listView;
	TypeListAdapter adapter;
	ArrayList items;
	/**
	 * Package-private, so PriceItemClickListener can read the items, adapter and listener.
	 */
	FilterListener listener;

	public PriceFilterFragment() {
		items = new ArrayList();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.filter_price_layout;
	}

	public void setFilterListener(FilterListener listener) {
		this.listener = listener;
	}

	@Override
	protected void initArguments(Bundle bundle) {
	}

	@Override
	protected void initView(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.lstPrice);
		adapter = new TypeListAdapter(context);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PriceItemClickListener(this));
	}

	@Override
	protected void refreshView() {
		// Every resume rebuilds the list with new items in PriceRange declaration order, so
		// selection flags set on the old items are dropped along with them.
		items.clear();
		PriceRange[] priceRanges = PriceRange.values();
		for (PriceRange pr : priceRanges) {
			ActiveTypeItem ti = new ActiveTypeItem();
			ti.typeName = pr.getLabel();
			items.add(ti);
		}
		adapter.notifyDataSetChanged();
	}

}
