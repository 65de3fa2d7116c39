/*
 * Switches the search screen from its browsing pages into search mode on click. The search-active
 * flag makes this happen once, so repeated clicks do nothing. The pager and tab strip are hidden,
 * and the result container and search button are shown.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.NewSearchActivity;

public class SearchExpandClickListener implements View.OnClickListener {

    final NewSearchActivity activity;

    public SearchExpandClickListener(NewSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!NewSearchActivity.isSearchActive(activity)) {
            NewSearchActivity.setSearchActive(activity, true);
            activity.viewPager.setVisibility(View.GONE);
            activity.tabIndicator.setVisibility(View.GONE);
            NewSearchActivity.getResultContainer(activity).setVisibility(View.VISIBLE);
            NewSearchActivity.getSearchButton(activity).setVisibility(View.VISIBLE);
        }
    }

}
