/*
 * On the first tap, switches the panel from filter browsing to text entry by hiding the pager,
 * tabs, page container and icon, and showing suggestions and the cancel button. Further taps do
 * nothing until resetSearch clears editing.
 */
package unnamed;

import android.view.View;

class SearchInputClickListener implements View.OnClickListener{
	final SearchPanel panel;
	SearchInputClickListener(SearchPanel panel){
		this.panel=panel;
	}
	public void onClick(View v) {
		if (!panel.editing) {
			panel.editing = true;
			panel.viewPager.setVisibility(View.GONE);
			panel.tabIndicator.setVisibility(View.GONE);
			panel.pageContainer.setVisibility(View.GONE);
			panel.searchIcon.setVisibility(View.GONE);
			panel.suggestionContainer.setVisibility(View.VISIBLE);
			panel.cancelButton.setVisibility(View.VISIBLE);
		}
	}
}
