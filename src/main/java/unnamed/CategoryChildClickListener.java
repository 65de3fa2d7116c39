/*
 * Forwards a tap on a subcategory row to the fragment's listener as a CATEGORY label.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.jm.android.selrelor.handler.ClassificationHandler;

class CategoryChildClickListener implements ExpandableListView.OnChildClickListener{
	final CategoryFragment fragment;
	CategoryChildClickListener(CategoryFragment fragment){
		this.fragment=fragment;
	}
	
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if(fragment.listener != null){
			// The group position indexes the fragment's items, which must be
			// ClassificationHandler.Category objects, and the child position indexes that group's
			// sub_categories.
			CurrencyType currencyType = (CurrencyType) ((ClassificationHandler.Category)fragment.items.get(groupPosition)).sub_categories.get(childPosition);
			fragment.listener.onSearchLabelSelectListener(SearchLabelType.CATEGORY, currencyType);
		}
		// Returning false leaves the click unconsumed.
		return false;
	}

}
