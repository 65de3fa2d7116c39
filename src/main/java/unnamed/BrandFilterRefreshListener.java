/*
 * Pull-down refresh callback for the filtered brand list: it clears isUseCash so the reload skips
 * the cache, then calls opration(false).
 */
package unnamed;

import com.jm.android.selrelor.BrandDiscountActivity;

public class BrandFilterRefreshListener
    implements com.jm.android.selrelor.controls.PullDownView.OnRefreshListener
{

    final BrandDiscountActivity activity;

    public BrandFilterRefreshListener(BrandDiscountActivity branddiscountactivity)
    {
        super();
        activity = branddiscountactivity;
    }

    @Override
    public void onRefresh()
    {
        activity.isUseCash = false;
        activity.opration(false);
    }
}
