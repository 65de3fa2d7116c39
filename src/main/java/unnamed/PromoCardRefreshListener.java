/*
 * Answers a pull-to-refresh by requesting the list for the current mode, promo cards or red
 * envelopes. It first sets the reset-list flag to false, where the scroll listeners set it to true
 * before fetching the next page.
 */
package unnamed;

import com.jm.android.selrelor.PromoCardActivity;
import com.jm.android.selrelor.controls.PullDownView;

public class PromoCardRefreshListener implements PullDownView.OnRefreshListener {
	final PromoCardActivity activity;

	public PromoCardRefreshListener(final PromoCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		PromoCardActivity.setResetList(activity, false);
		if (PromoCardActivity.isPromoCardMode(activity)) {
			activity.requestPromoCards();
		} else {
			activity.requestRedEnvelopes();
		}
	}
}
