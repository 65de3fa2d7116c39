/*
 * Click listener bound to one ad item; a tap forwards the item to the activity's jumpable-image
 * dispatcher together with statistics info tagged with the MY_JM ad type.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.MoreActivity;
import com.jm.android.selrelor.statistics.Statistics;

public class MyJmAdClickListener implements View.OnClickListener {
	final  MoreActivity activity;
    final AdItem  ad;
    public MyJmAdClickListener(MoreActivity moreactivity, AdItem adItem) {
        activity = moreactivity;
        ad = adItem;
    }

    @Override
    public void onClick(View v) {
		activity.dispatchJumpableImageClickEvent(ad, Statistics.getAdInfo(
				"我的聚美", Statistics.AdType.MY_JM));
    }
}
