/*
 * Click handler that hides the given ad layout and then passes the ad id to
 * SelreLorPreference.storeProductDetailAdColsed. The view is hidden first, so the ad disappears
 * even though the preference call comes second.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.tools.SelreLorPreference;

public class AdCloseListener implements View.OnClickListener {

	final SelreLorBaseActivity activity;
	final RelativeLayout layout;
	final String adId;

	public AdCloseListener(SelreLorBaseActivity activity, RelativeLayout layout,
			String adId) {
		this.activity = activity;
		this.layout = layout;
		this.adId = adId;
	}

	@Override
	public void onClick(View v) {
		layout.setVisibility(View.GONE);
		SelreLorPreference.getInstance(activity).storeProductDetailAdColsed(adId);
	}

}
