/*
 * Page listener that passes the current page index and the total page count to the activity's
 * indicator.
 */
package unnamed;

import com.jm.android.selrelor.SelreLorMallActivity;
import com.jm.android.selrelor.controls.MallScrollLayout;

/**
 * Updates the page indicator; each brand page holds 12 items.
 */
public class MallPageChangeListener implements MallScrollLayout.PageListener {
    public MallPageChangeListener(SelreLorMallActivity activity) {
        this.activity = activity;
    }

    final SelreLorMallActivity activity;

    @Override
    public void page(int index) {
        int total = 0;
        // Ceiling division by 12: 24 brands give 2 pages, 25 give 3, and an empty list gives 0.
        if (SelreLorMallActivity.getBrandRecommendList(activity).size() % 12 == 0)
            total = SelreLorMallActivity.getBrandRecommendList(activity).size() / 12;
        else
            total = SelreLorMallActivity.getBrandRecommendList(activity).size() / 12 + 1;
        activity.updateIndicator(index, total);
    }
}
