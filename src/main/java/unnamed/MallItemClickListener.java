/*
 * Routes item clicks from several adapter views on the mall screen according to the clicked view's
 * id. One id dispatches the focus-list ad with banner statistics. The others call onRecommendClick
 * with type 2, 3, 4 or 5 and the position, and unknown ids are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SelreLorMallActivity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.statistics.Statistics.AdType;

public class MallItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public MallItemClickListener(SelreLorMallActivity activity) {
        this.activity = activity;
    }

    final SelreLorMallActivity activity;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        switch (adapterview.getId()) {
            default:
                return;

            case 2131165896:
                // The position indexes the focus list directly, so the adapter behind this view
                // must list the same items in the same order.
                activity.dispatchJumpableImageClickEvent((AdItem) SelreLorMallActivity.getFocusList(activity).get(position), Statistics.buildAdInfo("\u7F8E\u5986\u5546\u57CE", AdType.BANNER));
                return;

            case 2131165907:
                SelreLorMallActivity.onRecommendClick(activity, 4, position);
                return;

            case 2131165901:
                SelreLorMallActivity.onRecommendClick(activity, 2, position);
                return;

            case 2131166120:
                // brand grid pages hold 12 items each
                int i = position + SelreLorMallActivity.getBrandScrollLayout(activity).getCurScreen()
                        * 12;
                // The bounds check matters on a partly filled last page: with 15 brands, screen 1
                // and position 5 give index 17, which is ignored.
                if (i < SelreLorMallActivity.getBrandRecommendList(activity).size()) {
                    SelreLorMallActivity.getBrandRecommendList(activity).get(i);
                    SelreLorMallActivity.onRecommendClick(activity, 3, i);
                }
                return;

            // This id breaks out of the switch to reach the type-5 call below, the only case that
            // ends that way.
            case 2131165899:
                break;
        }
        SelreLorMallActivity.onRecommendClick(activity, 5, position);
    }
}
