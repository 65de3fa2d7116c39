/*
 * Handles clicks on the two filter buttons. It starts an animation on the page cover view and
 * shows it, then opens the matching popup, either the category grid or the price list. Each popup
 * is sized by SelreLorAdjustTool and dropped below the button, and a statistics event is logged.
 * Finally it marks the clicked button selected. FilterPopupDismissListener hides the cover and
 * resets the buttons when a popup closes.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.jm.android.selrelor.BrandDiscountDetailActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.SelreLorAdjustTool;

public class FilterButtonClickListener implements View.OnClickListener {
    final BrandDiscountDetailActivity activity;

    public FilterButtonClickListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mSptPageCoverView.startAnimation(AnimationUtils.loadAnimation(((BrandDiscountDetailActivity) activity).mContext, 2130968578));
        activity.mSptPageCoverView.setVisibility( View.VISIBLE);
        
        
        
        switch (v.getId()) {
            case R.id.topFourBtnFilterBrandCategory:
                Statistics.onEvent(activity, "名品特卖", "分类筛选按钮点击");
                float heightCategory =SelreLorAdjustTool.getPopupWindowheight(activity.mCategoryGridView,41, 1, 2,((BrandDiscountDetailActivity)activity).metrics);
                // The float height from SelreLorAdjustTool is truncated to int before it is
                // applied.
                activity.mAllCategoryPopWindow.setHeight((int)heightCategory);
                // Offsets the drop-down 20 px to the left and upward by 2 dp. For example,
                // metrics.density 3.0 gives -6 px.
                activity.mAllCategoryPopWindow.showAsDropDown(v, -20, (int)(-2*((BrandDiscountDetailActivity)activity).metrics.density));
                break;
            case R.id.topFourBtnFilterBrandPriceRange:
                Statistics.onEvent(activity, "名品特卖", "价格筛选按钮点击");
                float heightPrice=SelreLorAdjustTool.getPopupWindowheight(activity.mPriceListView,41, 1,((BrandDiscountDetailActivity)activity).metrics);
                activity.mPricePopWindow.setHeight((int)heightPrice);
                activity.mPricePopWindow.showAsDropDown(v, -20, (int)(-2*((BrandDiscountDetailActivity)activity).metrics.density));
                break;

            default:
                break;
        }
        // Runs for every clicked id, including unmatched ones, after any popup has been shown.
        activity.updateSelectedTopFourBtnGui(v.getId());
    }
}
