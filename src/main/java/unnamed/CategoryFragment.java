/*
 * Shows category groups with their subcategories in an ExpandableListView and reports a tapped
 * subcategory to a SearchLabelSelectListener as a CATEGORY label. The items list is shared with
 * the adapter and both click listeners, filled by addItems or addItemsWithHeader and emptied by
 * setupExtras. setCategoryMode marks or clears items through the base class, refreshing the
 * adapter when marking.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;

public class CategoryFragment extends BaseFilterFragment {
	
	/**
	 * Package-visible because CategoryGroupClickListener reads the expansion state from it.
	 */
	ExpandableListView listView;
	private CategoryExpandableAdapter adapter;
	ArrayList items = new ArrayList();
	SearchLabelSelectListener listener;
	
	public void setListener(SearchLabelSelectListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected int getLayoutId() {
		return 2130903265;
	}

	@Override
	protected void initView(View view) {
		listView = (ExpandableListView) view.findViewById(R.id.category_list);
		adapter = new CategoryExpandableAdapter(context);
		adapter.setCategories(items);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new CategoryChildClickListener(this));
		listView.setOnGroupClickListener(new CategoryGroupClickListener(this));
	}
	
	public void setCategoryMode(boolean b) {
		if(!b) {
			clearSpecialTime(items);
		} else {
			markSpecialTime(SearchLabelType.CATEGORY,items);
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void refreshView() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public void addItems(ArrayList items) {
		this.items.addAll(items);
	}

	@Override
	protected void initArguments(Bundle bundle) {
		
	}
	
	@Override
	protected void setupExtras() {
		super.setupExtras();
		items.clear();
	}
	
	/**
	 * Puts the new batch ahead of existing items; with nothing stored, both branches give the same
	 * result.
	 */
	public void addItemsWithHeader(ArrayList items){
		if(this.items.size()>0){
			this.items.addAll(0, items);
		}else{
			this.items.addAll(items);
		}		
	}

}
