/*
 * Wires the home fragment's header, tab, pager, ad, search and banner views into its fields from a
 * root view, and nulls them all on unbind. The constructor stores the target first and then looks
 * up each id. Unbind reads and clears that stored target before resetting the fields, so it can
 * run only once per binding. All lookups but one are required and fail at bind time when the id is
 * absent or the view has the wrong type.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.FestivalAnimViewGroup;
import com.jm.android.selrelor.home.view.HomeAdView;
import com.jm.android.selrelor.home.view.HomeCashCouponView;
import com.jm.android.selrelor.home.view.HomePageIndicatorView;
import com.jm.android.selrelor.home.view.LoadingView;
import com.selrelor.ui.widget.JMViewPager;
import com.selrelor.uiwidget.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment fragment;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.fragment = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.home_loading_layout, "field 'mLoadingLayout'", LoadingView.class);
    target.mNavigateLayout = Utils.findRequiredViewAsType(source, R.id.home_navigate_layout, "field 'mNavigateLayout'", RelativeLayout.class);
    target.mNavigateTabView = Utils.findRequiredViewAsType(source, R.id.home_navigate_tab, "field 'mNavigateTabView'", HomePageIndicatorView.class);
    target.mNavigateTabView4PlanNew = Utils.findRequiredViewAsType(source, R.id.home_navigate_tab_plan_new, "field 'mNavigateTabView4PlanNew'", MagicIndicator.class);
    // Bound as a plain View with no type check, unlike the typed lookups around it;
    // ll_card_title_layout below is bound the same way.
    target.mNavigateBottomLineView = Utils.findRequiredView(source, R.id.home_navigate_line, "field 'mNavigateBottomLineView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager_content, "field 'mViewPager'", JMViewPager.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.home_ad_view, "field 'mAdView'", HomeAdView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'searchLayout'", LinearLayout.class);
    target.iv_home_top_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_top_bg, "field 'iv_home_top_bg'", ImageView.class);
    target.ll_card_title_layout = Utils.findRequiredView(source, R.id.ll_card_title_layout, "field 'll_card_title_layout'");
    target.favFestivalAnim = Utils.findRequiredViewAsType(source, R.id.fav_festival_anim, "field 'favFestivalAnim'", FestivalAnimViewGroup.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_go_search, "field 'tvSearch'", TextView.class);
    // The only optional lookup. When the layout has no home_cash_coupon_view, the field is left
    // null instead of failing, so any code using cashCouponView must null-check it.
    target.cashCouponView = Utils.findOptionalViewAsType(source, R.id.home_cash_coupon_view, "field 'cashCouponView'", HomeCashCouponView.class);
    target.iv_left_menu = Utils.findRequiredViewAsType(source, R.id.iv_left_menu, "field 'iv_left_menu'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.fragment;
    // A second unbind throws, because the stored fragment was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mLoadingLayout = null;
    target.mNavigateLayout = null;
    target.mNavigateTabView = null;
    target.mNavigateTabView4PlanNew = null;
    target.mNavigateBottomLineView = null;
    target.mViewPager = null;
    target.mAdView = null;
    target.searchLayout = null;
    target.iv_home_top_bg = null;
    target.ll_card_title_layout = null;
    target.favFestivalAnim = null;
    target.tvSearch = null;
    // Cleared like the others, even though it may already be null from the optional lookup.
    target.cashCouponView = null;
    target.iv_left_menu = null;
  }
}
