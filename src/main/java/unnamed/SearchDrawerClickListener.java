/*
 * Click handler that logs a statistics event, toggles the sliding drawer, and then collapses and
 * refreshes the filter menu. The menu is therefore redrawn collapsed every time the drawer is
 * toggled.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.SelreLorMallActivity;
import com.jm.android.selrelor.statistics.Statistics;

/**
 * Opens the search drawer and records the event.
 */
public class SearchDrawerClickListener implements
        android.view.View.OnClickListener {
    public SearchDrawerClickListener(SelreLorMallActivity activity) {
        this.activity = activity;
    }

    final SelreLorMallActivity activity;

    @Override
    public void onClick(View view) {
        Statistics.onEvent(activity, "\u641C\u7D22\u5206\u7C7B\u62BD\u5C49",
                "\u6253\u5F00\u641C\u7D22\u62BD\u5C49",
                "\u641C\u7D22\u62BD\u5C49\u6240\u5C5E\u754C\u9762",
                "\u7F8E\u5986\u5546\u57CE");
        // This toggles rather than opens, so a second click closes the drawer, and the filter menu
        // is collapsed in either case.
        SelreLorMallActivity.getSlidingHelper(activity).toggle();
        SelreLorMallActivity.getFilterMenu(activity).setExpanded(false);
        SelreLorMallActivity.getFilterMenu(activity).refresh();
    }
}
