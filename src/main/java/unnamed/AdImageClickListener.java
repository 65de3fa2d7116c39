/*
 * Forwards a tap on a product-detail ad image to the activity's jumpable-image dispatcher, passing
 * the ad item with statistics info built for the detail page and ad type OTHER.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.statistics.Statistics;

public class AdImageClickListener implements View.OnClickListener {
	final ProductDetailsActivity activity;
	final AdItem adInfo;

	public AdImageClickListener(ProductDetailsActivity activity, AdItem adInfo) {
		this.activity = activity;
		this.adInfo = adInfo;
	}

	@Override
	public void onClick(View v) {
		this.activity.dispatchJumpableImageClickEvent(this.adInfo,
				Statistics.getAdInfo("详情页", Statistics.AdType.OTHER));
	}
}
