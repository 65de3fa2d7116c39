/*
 * Shows a single-choice category list. setItems refills the fragment's own items list, initView
 * binds that list to a TypeListAdapter with a CategoryItemClickListener, and refreshView on resume
 * only redraws.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jm.android.selrelor.R;

import java.util.ArrayList;

public class CategoryFilterFragment extends BaseFilterFragment {
	private ListView listView;
	TypeListAdapter adapter;
	ArrayList items;
	/**
	 * Package-private, so CategoryItemClickListener can read the items, adapter and listener.
	 */
	FilterListener listener;

	public CategoryFilterFragment() {
		items = new ArrayList();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.filter_category_layout;
	}

	public void setFilterListener(FilterListener listener) {
		this.listener = listener;
	}

	@Override
	protected void initArguments(Bundle bundle) {
	}

	@Override
	protected void initView(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.lstCategory);
		adapter = new TypeListAdapter(context);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CategoryItemClickListener(this));
	}

	public void setItems(ArrayList categoryList) {
		// Replaces the contents but keeps the same list object; the screen is redrawn only when
		// refreshView or a click notifies the adapter.
		items.clear();
		items.addAll(categoryList);
	}

	@Override
	protected void refreshView() {
		adapter.notifyDataSetChanged();
	}
}
