/*
 * Binds the home screen views into the activity's fields and clears them on unbind. Most lookups
 * are optional: findOptionalViewAsType leaves the field null when the id is absent, and plain
 * findViewById does the same for the splash and content views, so layouts without them still bind.
 * Only tab_view is required, and it throws if missing. A second unbind throws, because the first
 * call nulls the stored activity.
 */
package com.jm.android.selrelor.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.HomeCashCouponView;
import com.jm.android.selrelor.views.HomeFullView;
import com.selrelor.uiwidget.FloatTabBar;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity homeActivity;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.homeActivity = target;
        target.mFullView = Utils.findOptionalViewAsType(source, R.id.home_full_view, "field 'mFullView'", HomeFullView.class);
        target.mCashCouponView = Utils.findOptionalViewAsType(source, R.id.home_cash_coupon_view, "field 'mCashCouponView'", HomeCashCouponView.class);
        // Filled without a type check, so this field receives whatever view carries the id, or
        // null.
        target.mSplashView = source.findViewById(R.id.home_splash_v);
        target.mSecondFloorLoadView = Utils.findOptionalViewAsType(source, R.id.second_floor_load_view, "field 'mSecondFloorLoadView'", CompactImageView.class);
        target.mHomeMainLayout = source.findViewById(R.id.home_content_frame);
        target.floatTabBar = Utils.findOptionalViewAsType(source, R.id.float_tab_bar_root, "field 'floatTabBar'", FloatTabBar.class);
        // The one required view; a layout lacking this id fails here, and the message names the
        // field.
        target.tab_view = Utils.findRequiredView(source, R.id.buttom, "field 'tab_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.homeActivity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.homeActivity = null;
            target.mFullView = null;
            target.mCashCouponView = null;
            target.mSplashView = null;
            target.mSecondFloorLoadView = null;
            target.mHomeMainLayout = null;
            target.floatTabBar = null;
            target.tab_view = null;
        }
    }
}
