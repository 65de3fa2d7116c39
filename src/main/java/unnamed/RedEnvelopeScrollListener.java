/*
 * Loads the next page of red envelopes when the list is scrolled to its last row, the page number
 * is below the page count and the loaded flag is set.
 */
package unnamed;

import android.widget.AbsListView;

import com.jm.android.selrelor.PromoCardActivity;

public class RedEnvelopeScrollListener implements AbsListView.OnScrollListener {
	final PromoCardActivity activity;

	public RedEnvelopeScrollListener(final PromoCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (PromoCardActivity.getRedEnvelopes(activity) != null
				&& !"0".equals(PromoCardActivity.getPageCount(activity))
				&& !PromoCardActivity.getPageNumber(activity).equals(
						PromoCardActivity.getPageCount(activity))
				&& (firstVisibleItem + visibleItemCount == totalItemCount)
				&& PromoCardActivity.isLoaded(activity)) {
			try {
				// Example: page "1" of "3" becomes "2", the reset-list flag is set and a request
				// is made. The loaded flag is cleared even when no request is made, but a
				// non-numeric value reaches the empty catch first.
				if (Integer.parseInt(PromoCardActivity.getPageNumber(activity)) < Integer
						.parseInt(PromoCardActivity.getPageCount(activity))) {
					PromoCardActivity.setPageNumber(activity, ""
							+ (Integer.parseInt(PromoCardActivity
									.getPageNumber(activity)) + 1));
					PromoCardActivity.setResetList(activity, true);
					activity.requestRedEnvelopes();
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
