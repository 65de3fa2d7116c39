/*
 * Click listener for metro tiles that reads the AdItem stored in the view's tag under
 * tag_diybuy_ad and dispatches it with metro-type ad statistics. Each tile therefore needs that
 * tag set before a click arrives.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.SelreLorMallActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.statistics.Statistics.AdType;

public class MallMetroClickListener implements
        android.view.View.OnClickListener {
    public MallMetroClickListener(SelreLorMallActivity activity) {
        this.activity = activity;
    }

    final SelreLorMallActivity activity;

    @Override
    public void onClick(View view) {
        AdItem ad = (AdItem) view.getTag(R.id.tag_diybuy_ad);
        activity.dispatchJumpableImageClickEvent(ad,
                Statistics.buildAdInfo("\u7F8E\u5986\u5546\u57CE", AdType.METRO));
    }
}
