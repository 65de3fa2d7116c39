/*
 * Closes an advert on the product detail screen: the click hides the given layout and records the
 * ad id through SelreLorPreference as a closed product-detail ad.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.tools.SelreLorPreference;

public class AdCloseClickListener implements View.OnClickListener {
	final ProductDetailsActivity activity;
	final RelativeLayout layout;
	final String adId;

	public AdCloseClickListener(ProductDetailsActivity activity,
			RelativeLayout layout, String adId) {
		this.activity = activity;
		this.layout = layout;
		this.adId = adId;
	}

	@Override
	public void onClick(View v) {
		// GONE rather than INVISIBLE, so the hidden ad no longer takes up layout space.
		this.layout.setVisibility(View.GONE);
		SelreLorPreference.getInstance(this.activity)
				.storeProductDetailAdColsed(this.adId);
	}
}
