/*
 * Swaps the arrow drawable in a tapped group header to match the state the group is about to
 * enter.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

class CategoryGroupClickListener implements ExpandableListView.OnGroupClickListener{
	final CategoryFragment fragment;
	CategoryGroupClickListener(CategoryFragment fragment){
		this.fragment=fragment;
	}
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		ImageView arrow = (ImageView) v.findViewById(R.id.direction);
		// The check sees the state from before this tap, and returning false lets the list expand
		// or collapse as usual.
		if (fragment.listView.isGroupExpanded(groupPosition)) {
			arrow.setBackgroundResource(2130837872);
		} else {
			arrow.setBackgroundResource(2130837871);
		}
		return false;
	}

}
