/*
 * Binds a GroupBuyActivity's layout into its fields. The constructor looks up each required view
 * in source by resource id, casts it to the field's type and stores it on the target. It also
 * attaches click listeners to the title-left, title-share and product-info views, each forwarding
 * to target.onClick. unbind() nulls every field the constructor set and detaches those three
 * listeners, so the activity stops holding views. The constructor runs once, before unbind. unbind
 * may run only once, because a second call finds target already null and throws.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.views.GroupProcessView;
import com.jm.android.selrelor.widget.CoutuanCountdown;
import com.jm.android.selrelor.widget.CoutuanMemberAvatars;
import com.jm.android.selrelor.widget.CoutuanRecommendList;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class GroupBuyActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it stays non-null until unbind, and null afterwards marks the bindings
   * as cleared.
   */
  private GroupBuyActivity target;

  /**
   * Raw view kept only so unbind can remove its click listener; the target's own field holds the
   * same view cast to TextView.
   */
  private View viewTitleLeft;

  private View viewTitleShare;

  private View viewProductInfoLayout;

  public GroupBuyActivity_ViewBinding(final GroupBuyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string becomes
    // part of that error, naming both the field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    // castView checks the found view against TextView and throws with the field name if the layout
    // uses another class.
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    viewTitleLeft = view;
    // The debouncing listener ignores further clicks until a posted re-enable has run, so rapid
    // taps on these views deliver one onClick rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit hooks bracket the forwarded call so the instrumentation can attribute
        // the click to this view.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All three listeners call the same target.onClick, which has to tell them apart by the
        // clicked view's id.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_share, "field 'titleShare' and method 'onClick'");
    target.titleShare = Utils.castView(view, R.id.title_share, "field 'titleShare'", TextView.class);
    viewTitleShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The remaining views get no listener; findRequiredViewAsType does lookup and cast in one
    // step, so a missing id or wrong widget class fails here during construction, not later when
    // the field is used.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", CompactImageView.class);
    target.productTitleInfo = Utils.findRequiredViewAsType(source, R.id.product_title_info, "field 'productTitleInfo'", TextView.class);
    target.tvVideoRedPackageDiscount = Utils.findRequiredViewAsType(source, R.id.tv_video_red_package_discount, "field 'tvVideoRedPackageDiscount'", TextView.class);
    target.productPriceTheme = Utils.findRequiredViewAsType(source, R.id.product_price_theme, "field 'productPriceTheme'", TextView.class);
    target.productTitleTheme = Utils.findRequiredViewAsType(source, R.id.product_title_theme, "field 'productTitleTheme'", TextView.class);
    target.productSellPrice = Utils.findRequiredViewAsType(source, R.id.product_sell_price, "field 'productSellPrice'", TextView.class);
    // The resource id differs from the field name; any error reports the field name given in the
    // description string.
    target.productSinglePrice = Utils.findRequiredViewAsType(source, R.id.product_selrelor_single_price, "field 'productSinglePrice'", TextView.class);
    target.productOrginalPrice = Utils.findRequiredViewAsType(source, R.id.product_orginal_price, "field 'productOrginalPrice'", TextView.class);
    target.groupBuyStatusMark = Utils.findRequiredViewAsType(source, R.id.group_buy_status_mark, "field 'groupBuyStatusMark'", CompactImageView.class);
    view = Utils.findRequiredView(source, R.id.product_info_layout, "field 'productInfoLayout' and method 'onClick'");
    target.productInfoLayout = Utils.castView(view, R.id.product_info_layout, "field 'productInfoLayout'", RelativeLayout.class);
    viewProductInfoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Bound from the ct_status_text id even though the field is named groupJoinStatusTxt.
    target.groupJoinStatusTxt = Utils.findRequiredViewAsType(source, R.id.ct_status_text, "field 'groupJoinStatusTxt'", TextView.class);
    target.groupBuyJoinedCustomers = Utils.findRequiredViewAsType(source, R.id.group_buy_joined_customers, "field 'groupBuyJoinedCustomers'", CoutuanMemberAvatars.class);
    target.groupJoinStatus = Utils.findRequiredViewAsType(source, R.id.group_join_status, "field 'groupJoinStatus'", RelativeLayout.class);
    target.coutuanRecommendLayout = Utils.findRequiredViewAsType(source, R.id.coutuan_recommend_layout, "field 'coutuanRecommendLayout'", CoutuanRecommendList.class);
    target.groupProcess = Utils.findRequiredViewAsType(source, R.id.group_process, "field 'groupProcess'", GroupProcessView.class);
    target.svGroupBuy = Utils.findRequiredViewAsType(source, R.id.sv_group_buy, "field 'svGroupBuy'", ScrollView.class);
    target.popListView = Utils.findRequiredViewAsType(source, R.id.pop_listview, "field 'popListView'", ListView.class);
    target.mBigCountdown = Utils.findRequiredViewAsType(source, R.id.ct_big_countdown, "field 'mBigCountdown'", CoutuanCountdown.class);
    target.mMemberWaitStatus = Utils.findRequiredViewAsType(source, R.id.member_wait_status, "field 'mMemberWaitStatus'", TextView.class);
    target.mMemberWaitLayout = Utils.findRequiredViewAsType(source, R.id.member_wait_layout, "field 'mMemberWaitLayout'", RelativeLayout.class);
    target.mExtendText = Utils.findRequiredViewAsType(source, R.id.ct_extend_text, "field 'mExtendText'", TextView.class);
    target.mSmallCountdown = Utils.findRequiredViewAsType(source, R.id.ct_small_countdown, "field 'mSmallCountdown'", CoutuanCountdown.class);
    target.mMainButton = Utils.findRequiredViewAsType(source, R.id.ct_main_button, "field 'mMainButton'", Button.class);
    target.mHomeButton = Utils.findRequiredViewAsType(source, R.id.ct_home_button, "field 'mHomeButton'", LinearLayout.class);
    target.mHomeButtonTxt = Utils.findRequiredViewAsType(source, R.id.ct_home_button_text, "field 'mHomeButtonTxt'", TextView.class);
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.ct_status_layout, "field 'mStatusLayout'", LinearLayout.class);
    target.mMemberWaitExtendStatus = Utils.findRequiredViewAsType(source, R.id.member_wait_extend_status, "field 'mMemberWaitExtendStatus'", TextView.class);
    target.groupBuyDivider = Utils.findRequiredViewAsType(source, R.id.group_buy_divider, "field 'groupBuyDivider'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupBuyActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields of an activity that may
    // have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind fails at the check above; the local copy keeps the
    // activity reachable for the lines below.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a binding added there needs a
    // matching line here or the activity keeps that view.
    target.titleLeft = null;
    target.titleTxt = null;
    target.titleShare = null;
    target.productImg = null;
    target.productTitleInfo = null;
    target.tvVideoRedPackageDiscount = null;
    target.productPriceTheme = null;
    target.productTitleTheme = null;
    target.productSellPrice = null;
    target.productSinglePrice = null;
    target.productOrginalPrice = null;
    target.groupBuyStatusMark = null;
    target.productInfoLayout = null;
    target.groupJoinStatusTxt = null;
    target.groupBuyJoinedCustomers = null;
    target.groupJoinStatus = null;
    target.coutuanRecommendLayout = null;
    target.groupProcess = null;
    target.svGroupBuy = null;
    target.popListView = null;
    target.mBigCountdown = null;
    target.mMemberWaitStatus = null;
    target.mMemberWaitLayout = null;
    target.mExtendText = null;
    target.mSmallCountdown = null;
    target.mMainButton = null;
    target.mHomeButton = null;
    target.mHomeButtonTxt = null;
    target.mStatusLayout = null;
    target.mMemberWaitExtendStatus = null;
    target.groupBuyDivider = null;

    // The anonymous listeners capture target, so detaching them stops a view that outlives the
    // activity from still calling into it.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewTitleShare.setOnClickListener(null);
    viewTitleShare = null;
    viewProductInfoLayout.setOnClickListener(null);
    viewProductInfoLayout = null;
  }
}
