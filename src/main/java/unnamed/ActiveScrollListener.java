/*
 * Loads the next page of an ActiveMobileActivity list when scrolling stops with the last row in
 * view. onScroll records how far the visible window reaches. onScrollStateChanged compares that
 * reach with the adapter rows plus header rows, then advances the page key stored on the activity
 * and asks the activity to load items for the new key.
 */
package unnamed;

import android.widget.AbsListView;

import com.jm.android.selrelor.ActiveMobileActivity;

public class ActiveScrollListener implements AbsListView.OnScrollListener
{
  int scrollOffset;
  final ActiveMobileActivity activity;
  
  public ActiveScrollListener(ActiveMobileActivity activity) {
    this.activity = activity;
    this.scrollOffset = 0;
  }
  
  public void onScroll(AbsListView listView, int firstVisible, int visibleItem, int totalItem)
  {
    // Index just past the last visible row: with first row 15 and 6 rows visible this is 21.
    scrollOffset = (firstVisible + visibleItem);
  }
  
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Stays 1 when the stored key is missing or not a number.
    int maxPage = 1;
    try {
      maxPage = Integer.parseInt(ActiveMobileActivity.getSortKey(activity));
    }
    catch (Exception e) {
    }
    
    try
    {
      // Example: 20 adapter items plus 1 header give 21, which matches the offset only when the
      // final row shows. Any exception in this block is swallowed.
      if ((maxPage < ActiveMobileActivity.getPageCount(this.activity)) && (this.scrollOffset == ActiveMobileActivity.getItemAdapter(this.activity).getCount() + ActiveMobileActivity.getListView(this.activity).getHeaderViewsCount()))
      {
    	  // Detached so that later scroll events can't run this check again and start a second
    	  // load.
    	  ActiveMobileActivity.getListView(this.activity).setOnScrollListener(null);

        try
        {
        	ActiveMobileActivity.setSortKey(this.activity, String.valueOf(Integer.parseInt(ActiveMobileActivity.getSortKey(activity)) + 1));
        	ActiveMobileActivity.setLoadingMore(activity, true);
        }
        catch (Exception e) {
        	ActiveMobileActivity.setSortKey(this.activity, "1");
        	ActiveMobileActivity.setLoadingMore(activity, false);
        }
        
        ActiveMobileActivity.setHasMore(this.activity, false);
        this.activity.loadItems(ActiveMobileActivity.getSortKey(this.activity), null, ActiveMobileActivity.getSortValueOf(this.activity, ActiveMobileActivity.getSortIndex(this.activity), false));
      }
    }
    catch (Exception e)
    {
    }
  }
}
