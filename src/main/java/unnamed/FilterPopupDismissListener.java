/*
 * When a filter popup closes, it starts an animation on the page cover view, hides it and resets
 * the top filter buttons' selected look. This reverses what FilterButtonClickListener sets up when
 * a popup opens.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.jm.android.selrelor.BrandDiscountDetailActivity;

public class FilterPopupDismissListener implements PopupWindow.OnDismissListener {
    final BrandDiscountDetailActivity activity;

    public FilterPopupDismissListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        
        activity.mSptPageCoverView.startAnimation(AnimationUtils.loadAnimation(((BrandDiscountDetailActivity) activity).mContext, 2130968579));
        activity.mSptPageCoverView.setVisibility( View.GONE);
        
        
        
        activity.resetTopFourBtnGuiStatus();
    }
}
