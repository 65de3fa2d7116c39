/*
 * Forwards every click to activity.goSort() with no arguments, leaving all decisions to the
 * activity.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.BrandDiscountDetailActivity;

public class SortButtonClickListener implements View.OnClickListener {
    final BrandDiscountDetailActivity activity;

    public SortButtonClickListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goSort();
    }
}
