/*
 * Click listener for one metro ad. It clears the remembered focus-image URL and dispatches the
 * item at the stored position in activity.metroList as a metro ad on the "今日团购" page.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.statistics.Statistics.AdType;

public class MetroItemClickListener implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;
	final int position;

	public MetroItemClickListener(SpecialTimeSaleActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.mClickedFoucsImageUrl = "";
		activity.dispatchJumpableImageClickEvent((AdItem) activity.metroList.get(position), Statistics.buildAdInfo("今日团购", AdType.METRO));
	}
}
