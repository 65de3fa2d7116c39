/*
 * Handles a pick in the sort options popup. It closes the popup and calls activity.goSort with the
 * clicked view's id. Then, for each of the five known option ids, it logs a statistics event, sets
 * the sort button background, scrolls the list to position 1 when it has rows, and stores a sort
 * key string and the option id on the activity. Any other id still closes the popup and reaches
 * goSort, but changes no stored state.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.BrandDiscountDetailActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.Statistics;

public class SortOptionClickListener implements View.OnClickListener {
    final BrandDiscountDetailActivity activity;

    /**
     * Private, so outside code builds instances only through the two-argument constructor.
     */
    private SortOptionClickListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    public SortOptionClickListener(BrandDiscountDetailActivity activity,BrandDiscountMessageHandler brandDiscountMessageHandler) {
        this(activity);
    }

    @Override
    public void onClick(View view) {
        activity.mPopularityPopWindow.dismiss();
        // goSort runs before mSortCondition and mSortConditionId are updated below, so any read of
        // them inside goSort sees the previous choice.
        activity.goSort(view.getId());
        switch (view.getId()) {
            case R.id.popularityPopupListDiscountAsc:
                Statistics.onEvent(activity, "名品特卖", "选择排序方式", "排序方式", "折扣升序");
                activity.mSortView.setBackgroundResource( 2130838308);
                // Scrolls to position 1 only when the list exists and its adapter holds at least
                // one row; each case repeats this guard.
                if(activity.specialTimeListView!=null&&!activity.specialTimeListView.getAdapter().isEmpty()){
                    activity.specialTimeListView.setSelection(1);
                }
                
                // The key string and mSortConditionId are set together so both always name the
                // same option.
                activity.mSortCondition = "discount_asc";
                activity.mSortConditionId=R.id.popularityPopupListDiscountAsc;
                break;
            
           
            // Same steps as the discount case, with key "price_asc".
            case R.id.popularityPopupListPriceAsc:
                Statistics.onEvent(activity, "名品特卖", "选择排序方式", "排序方式", "价格升序");
                activity.mSortView.setBackgroundResource( 2130838311);
                if(activity.specialTimeListView!=null&&!activity.specialTimeListView.getAdapter().isEmpty()){
                    activity.specialTimeListView.setSelection(1);
                }
                activity.mSortCondition = "price_asc";
                activity.mSortConditionId=R.id.popularityPopupListPriceAsc;
                break;
            // Same steps, with key "price_desc".
            case R.id.popularityPopupListPriceDesc:
                Statistics.onEvent(activity, "名品特卖", "选择排序方式", "排序方式", "价格降序");
                activity.mSortView.setBackgroundResource( 2130838310);
                if(activity.specialTimeListView!=null&&!activity.specialTimeListView.getAdapter().isEmpty()){
                    activity.specialTimeListView.setSelection(1);
                }
                activity.mSortCondition = "price_desc";
                activity.mSortConditionId=R.id.popularityPopupListPriceDesc;
                break;
            // Same steps, with key "buynumber_desc".
            case R.id.popularityPopupListBuyNumberDesc:
                Statistics.onEvent(activity, "名品特卖", "选择排序方式", "排序方式", "销量降序");
                activity.mSortView.setBackgroundResource( 2130838312);
                if(activity.specialTimeListView!=null&&!activity.specialTimeListView.getAdapter().isEmpty()){
                    activity.specialTimeListView.setSelection(1);
                }
                activity.mSortCondition = "buynumber_desc";
                activity.mSortConditionId=R.id.popularityPopupListBuyNumberDesc;
                break;
            
            // Same steps, with key "popular_desc".
            case R.id.popularityPopupListPopularityDesc:
                Statistics.onEvent(activity, "名品特卖", "选择排序方式", "排序方式", "人气降序");
                activity.mSortView.setBackgroundResource( 2130838309);
                if(activity.specialTimeListView!=null&&!activity.specialTimeListView.getAdapter().isEmpty()){
                    activity.specialTimeListView.setSelection(1);
                }
                activity.mSortCondition = "popular_desc";
                activity.mSortConditionId=R.id.popularityPopupListPopularityDesc;
                break;
        }
    }
}
