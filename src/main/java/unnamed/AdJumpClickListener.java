/*
 * Click handler that passes one JumpableImage ad to the activity's jump dispatcher, tagged with
 * statistics ad info built from the shopping cart page label and the OTHER ad type.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.pojo.JumpableImage;

public class AdJumpClickListener implements View.OnClickListener {

	final SelreLorBaseActivity activity;
	final JumpableImage ad;

	public AdJumpClickListener(SelreLorBaseActivity activity, JumpableImage ad) {
		this.activity = activity;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		activity.dispatchJumpableImageClickEvent(ad, 
				Statistics.buildAdInfo("购物车", Statistics.AdType.OTHER));
	}

}
