/*
 * Binds the new home screen's views from the root view into seventeen fields of the activity, and
 * nulls the same seventeen on unbind. Required lookups throw at construction when an id is missing
 * or its view is of another class, and the error names the field. The splash, full, cash coupon
 * and second-floor load views may be absent and are then left null. The constructor runs on the UI
 * thread and fills every field before returning. Unbind may run only once; a repeat call throws.
 */
package com.jm.android.selrelor.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.HomeCashCouponView;
import com.jm.android.selrelor.home.view.SelreLorSwipeRefreshLayout;
import com.jm.android.selrelor.home.view.tab.HomeTabLayout;
import com.jm.android.selrelor.views.HomeFullView;
import com.selrelor.ui.widget.JMViewPager;
import com.selrelor.uiwidget.FloatTabBar;
import com.selrelor.uiwidget.messageredview.MessageRedView2;

public class NewHomeActivity_ViewBinding implements Unbinder {
    private NewHomeActivity newHomeActivity;

    @UiThread
    public NewHomeActivity_ViewBinding(NewHomeActivity newHomeActivity, View source) {
        this.newHomeActivity = newHomeActivity;
        // Each required lookup casts to the named class, so a layout that puts a different widget
        // under this id fails here rather than at first use.
        newHomeActivity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SelreLorSwipeRefreshLayout.class);
        newHomeActivity.tabLayout = Utils.findRequiredViewAsType(source, R.id.ll_tab_layout, "field 'tabLayout'", HomeTabLayout.class);
        newHomeActivity.imgTreasureBox = Utils.findRequiredViewAsType(source, R.id.img_treasure_box, "field 'imgTreasureBox'", CompactImageView.class);
        // Unlike the lookups around it, this is a raw findViewById with no name or type check, and
        // it gives null when the id is absent.
        newHomeActivity.splashView = source.findViewById(R.id.home_splash_v);
        // Optional lookups give null when the id is missing, but they still check the type of a
        // view that is present.
        newHomeActivity.fullView = Utils.findOptionalViewAsType(source, R.id.home_full_view, "field 'fullView'", HomeFullView.class);
        newHomeActivity.cashCouponView = Utils.findOptionalViewAsType(source, R.id.home_cash_coupon_view, "field 'cashCouponView'", HomeCashCouponView.class);
        // Required, so the layout must include the floating tab bar, and code using this field
        // while bound need not check it for null.
        newHomeActivity.floatTabBar = Utils.findRequiredViewAsType(source, R.id.float_tab_bar_root, "field 'floatTabBar'", FloatTabBar.class);
        newHomeActivity.img_tab_bar_root = Utils.findRequiredViewAsType(source, R.id.img_tab_bar_root, "field 'img_tab_bar_root'", ImageView.class);
        newHomeActivity.secondFloorLoadView = Utils.findOptionalViewAsType(source, R.id.second_floor_load_view, "field 'secondFloorLoadView'", CompactImageView.class);
        newHomeActivity.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
        newHomeActivity.fl_main_container = Utils.findRequiredViewAsType(source, R.id.fl_main_container, "field 'fl_main_container'", FrameLayout.class);
        newHomeActivity.ivLive = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'ivLive'", ImageView.class);
        newHomeActivity.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        newHomeActivity.ivPublishVideo = Utils.findRequiredViewAsType(source, R.id.iv_publish_video, "field 'ivPublishVideo'", ImageView.class);
        newHomeActivity.vMessageIcon = Utils.findRequiredViewAsType(source, R.id.v_message_icon, "field 'vMessageIcon'", MessageRedView2.class);
        newHomeActivity.vPager = Utils.findRequiredViewAsType(source, R.id.v_pager, "field 'vPager'", JMViewPager.class);
        newHomeActivity.new_home_img_hb = Utils.findRequiredViewAsType(source, R.id.new_home_img_hb, "field 'new_home_img_hb'", CompactImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the stored reference be cleared before the fields, so a second call
        // finds null and throws.
        NewHomeActivity newHomeActivity = this.newHomeActivity;
        if (newHomeActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.newHomeActivity = null;
            newHomeActivity.refreshLayout = null;
            newHomeActivity.tabLayout = null;
            newHomeActivity.imgTreasureBox = null;
            newHomeActivity.splashView = null;
            newHomeActivity.fullView = null;
            newHomeActivity.cashCouponView = null;
            newHomeActivity.floatTabBar = null;
            newHomeActivity.img_tab_bar_root = null;
            newHomeActivity.secondFloorLoadView = null;
            newHomeActivity.topToolbar = null;
            newHomeActivity.fl_main_container = null;
            newHomeActivity.ivLive = null;
            newHomeActivity.ivSearch = null;
            newHomeActivity.ivPublishVideo = null;
            newHomeActivity.vMessageIcon = null;
            newHomeActivity.vPager = null;
            newHomeActivity.new_home_img_hb = null;
        }
    }
}
