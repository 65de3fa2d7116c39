/*
 * Shows only the pageContainer child at the selected tab position and hides the others. The
 * container's children must therefore line up one-to-one with the tabs.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.viewpagerindicator.TabPageIndicator;

class TabSelectListener implements TabPageIndicator.OnTabSelectedListener{
	final SearchPanel panel;
	TabSelectListener(SearchPanel panel){
		this.panel=panel;
	}
	
	public void onTabSelected(int position) {
		for (int i = 0; i < panel.pageContainer.getChildCount(); i++) {
			panel.pageContainer.getChildAt(i).setVisibility(View.INVISIBLE);
		}
		panel.pageContainer.getChildAt(position).setVisibility(View.VISIBLE);
		switch (position) {
		default:
			break;
		}
	}
}
