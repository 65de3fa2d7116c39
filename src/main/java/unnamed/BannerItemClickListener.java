/*
 * Handles taps on the special-sale screen's banner list. Each tap logs a debug line and records a
 * page view. If the activity holds advertisements, it then opens the active-list screen with the
 * tapped advertisement's label and a source tag ending in the position, e.g. position 2 gives a
 * tag ending "2".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ActiveListActivity;
import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.tools.GATracker;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class BannerItemClickListener implements AdapterView.OnItemClickListener {

	private final SpecialTimeSaleActivity activity;

	public BannerItemClickListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SelreLorLogMng.getInstance().i("tester", "ddddclick is running");
		GATracker.getInstance().trackPageView("/JMMobile/andorid/deal-banner");
		Intent intent = new Intent(activity, ActiveListActivity.class);
		intent.putExtra("where_to_activelist", "今日团购banner" + position);
		Bundle b = new Bundle();
		//注意此处判断 有可能引起数组越界
		if (activity.advertisements != null && activity.advertisements.size() > 0) {
			b.putString("label", activity.advertisements.get(position).label);
			intent.putExtras(b);
			intent.putExtra("modelId", 2131165428);
			activity.startActivity(intent);
		}
	}

}
