/*
 * Calls activity.connectServer each time the pull-down view triggers a refresh.
 */
package unnamed;

import com.jm.android.selrelor.BrandDiscountDetailActivity;
import com.jm.android.selrelor.controls.PullDownView.OnRefreshListener;

public class PullRefreshListener implements OnRefreshListener {
    final BrandDiscountDetailActivity activity;

    public PullRefreshListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        
        activity.connectServer();
    }
}
