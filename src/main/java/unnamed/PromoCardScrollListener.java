/*
 * Loads the next page of promo cards when the list is scrolled to its last row, the page number is
 * below the page count and the loaded flag is set.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.jm.android.selrelor.PromoCardActivity;

public class PromoCardScrollListener implements AbsListView.OnScrollListener {
	final PromoCardActivity activity;

	public PromoCardScrollListener(final PromoCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// All of these must hold: cards exist, the page count is not "0", the page number is
		// non-empty and differs from the count, the last row is visible, and the loaded flag is
		// set.
		if (PromoCardActivity.getPromoCards(activity) != null
				&& !"0".equals(PromoCardActivity.getPageCount(activity))
				&& !TextUtils.isEmpty(PromoCardActivity.getPageNumber(activity))
				&& !PromoCardActivity.getPageNumber(activity).equals(
						PromoCardActivity.getPageCount(activity))
				&& (firstVisibleItem + visibleItemCount == totalItemCount)
				&& PromoCardActivity.isLoaded(activity)) {
			try {
				// Example: page "2" of "5" becomes "3" and a request is made. The loaded flag is
				// then cleared, which stops further triggers until it is set again. A non-numeric
				// value throws before that, so the flag stays set.
				if (Integer.parseInt(PromoCardActivity.getPageNumber(activity)) < Integer
						.parseInt(PromoCardActivity.getPageCount(activity))) {
					PromoCardActivity.setPageNumber(activity, ""
							+ (Integer.parseInt(PromoCardActivity
									.getPageNumber(activity)) + 1));
					PromoCardActivity.setResetList(activity, true);
					activity.requestPromoCards();
				}
				PromoCardActivity.setLoaded(activity, false);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
