/*
 * Loads the next page of orders when the list is scrolled so its last item is visible, but only
 * while more pages remain and the activity's reload flag is set.
 */
package unnamed;

import android.widget.AbsListView;

import com.jm.android.selrelor.MyOrderActivity;

public class OrderScrollListener implements AbsListView.OnScrollListener {
	final MyOrderActivity activity;
	
	public OrderScrollListener(MyOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int VisibleItemCount, int totalItemCount) {
		// Page number and page count are strings. A count of "0", or a number equal to the count,
		// means nothing more is fetched.
		if (MyOrderActivity.getOrderItems(activity) != null && !"0".equals(MyOrderActivity.getPageCount(activity)) && !MyOrderActivity.getPageNumber(activity).equals(MyOrderActivity.getPageCount(activity))) {
			if (firstVisibleItem + VisibleItemCount == totalItemCount && MyOrderActivity.isNeedReload(activity)) {
				try {
					if (Integer.parseInt(MyOrderActivity.getPageNumber(activity)) <	Integer.parseInt(MyOrderActivity.getPageCount(activity))) {
						MyOrderActivity.setPageNumber(activity, "" + ((Integer.parseInt(MyOrderActivity.getPageNumber(activity))) + 1));
						activity.requestOrderData();
					}
					// The flag is cleared even when no page was requested, and it stays set if
					// parsing throws. For example, page "2" of "3" becomes "3", and the next
					// scroll stops because the strings are equal.
					MyOrderActivity.setNeedReload(activity, false);
				} catch (Exception e) {
				}
			}
		}
	}
}
