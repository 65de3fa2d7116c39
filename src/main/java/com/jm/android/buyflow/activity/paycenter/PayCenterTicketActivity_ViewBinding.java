/*
 * Connects the ticket screen's tab strip, page pager and "cash coupon not supported" notice to the
 * activity's fields, and sends taps on the notice to the activity's dialog method. The constructor
 * finds each view under the given root and does all the wiring at once. unbind undoes this exactly
 * once and throws if it is called again.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.views.BuyFlowTabLayout;

public class PayCenterTicketActivity_ViewBinding implements Unbinder {
    private PayCenterTicketActivity target;
    /**
     * Holds the notice view apart from the activity field, so unbind can still remove its listener
     * after that field is set to null.
     */
    private View notSupportCashCouponView;

    @UiThread
    public PayCenterTicketActivity_ViewBinding(final PayCenterTicketActivity target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, AppResources.id.tab_layout, "field 'tabLayout'", BuyFlowTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, AppResources.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, AppResources.id.tv_not_support_cash_coupon, "field 'tvNotSupportCashCoupon' and method 'showUnSupportCashcouponsOrRedBagDialog'");
        target.tvNotSupportCashCoupon = Utils.castView(view, AppResources.id.tv_not_support_cash_coupon, "field 'tvNotSupportCashCoupon'", TextView.class);
        notSupportCashCouponView = view;
        // ButterKnife's debouncing listener ignores further taps posted before the first one is
        // handled, so a quick double tap opens the dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showUnSupportCashcouponsOrRedBagDialog(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target
        // becomes null; on a second call it is already null and the call throws.
        PayCenterTicketActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.tvNotSupportCashCoupon = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer keeps it alive.
        notSupportCashCouponView.setOnClickListener(null);
        notSupportCashCouponView = null;
    }
}
