/*
 * Binds the success fragment's fields to views in its inflated layout, in the Butter Knife style.
 * The constructor resolves every bound id and assigns it onto the target. It also attaches
 * forwarding listeners to the recommendation grid and the four clickable ids, keeping its own
 * reference to each of those five views. unbind nulls every target field and then detaches those
 * listeners, using the saved references because the target fields are already cleared by then.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflow.wight.LooperIndicator;
import com.jm.android.buyflowbiz.R;
import com.selrelor.ui.viewpager.banner.InfiniteBanner;
import com.jm.android.selrelor.views.MGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PaymentResultSuccessFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a second call.
   */
  private PaymentResultSuccessFragment target;

  /**
   * These five views are held only so unbind can remove their listeners after the matching target
   * fields have been set to null.
   */
  private View youlikeProductView;

  private View gotoMainView;

  private View lookOrderView;

  private View addressChangeView;

  private View toShortVideoView;

  /**
   * Butter Knife's findRequiredView throws IllegalStateException quoting the given field
   * description when an id is missing, and castView throws when the view has the wrong type, so a
   * layout change fails here at bind time.
   */
  public PaymentResultSuccessFragment_ViewBinding(final PaymentResultSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    target.youlike_hot_layout = Utils.findRequiredView(source, R.id.youlike_hot_layout, "field 'youlike_hot_layout'");
    target.title_youlike_product = Utils.findRequiredViewAsType(source, R.id.title_youlike_product, "field 'title_youlike_product'", TextView.class);
    // The grid is looked up once as a plain View, cast for the field, and kept untyped for unbind.
    view = Utils.findRequiredView(source, R.id.gv_youlike_product, "field 'gv_youlike_product' and method 'onItemClick'");
    target.gv_youlike_product = Utils.castView(view, R.id.gv_youlike_product, "field 'gv_youlike_product'", MGridView.class);
    // The item listener brackets the fragment's onItemClick with instrumentation enter and exit
    // calls, then records the list click with SensorsData.
    youlikeProductView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(itemView, position, this);
        target.onItemClick(parent, itemView, position, id);
        NBSActionInstrumentation.onItemClickExit();
        SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
      }
    });
    target.mPayStatusLogoImageView = Utils.findRequiredViewAsType(source, R.id.paystatus_logo_image, "field 'mPayStatusLogoImageView'", ImageView.class);
    target.mSuccessTips = Utils.findRequiredViewAsType(source, R.id.success_tips, "field 'mSuccessTips'", TextView.class);
    target.mCashCouponsLayout = Utils.findRequiredView(source, R.id.linearlayout_paystatus_cashcoupons, "field 'mCashCouponsLayout'");
    target.mTextViewCashCouponsMembership = Utils.findRequiredViewAsType(source, R.id.textview_paystatus_cashcoupons_membership, "field 'mTextViewCashCouponsMembership'", TextView.class);
    target.mTextViewCashCouponsDesc = Utils.findRequiredViewAsType(source, R.id.textview_paystatus_cashcoupons_desc, "field 'mTextViewCashCouponsDesc'", TextView.class);
    target.mTextViewCashCouponsFooter = Utils.findRequiredViewAsType(source, R.id.textview_paystatus_cashcoupons_footer, "field 'mTextViewCashCouponsFooter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look_order, "field 'mLookOrder' and method 'onClick'");
    target.mLookOrder = Utils.castView(view, R.id.look_order, "field 'mLookOrder'", TextView.class);
    lookOrderView = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive before an earlier
    // debounced click has been released by a posted reset, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The fragment's onClick runs its own enter and exit pair inside this one and then records
        // the click with SensorsData.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Same pattern as look_order; all four clickable ids share the fragment's single onClick,
    // which dispatches by id.
    view = Utils.findRequiredView(source, R.id.goto_main, "field 'mGotoMain' and method 'onClick'");
    target.mGotoMain = Utils.castView(view, R.id.goto_main, "field 'mGotoMain'", TextView.class);
    gotoMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Plain lookups follow for views that need no listener; the ones given a class are
    // type-checked by findRequiredViewAsType.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.redBagLine = Utils.findRequiredView(source, R.id.redbag_line, "field 'redBagLine'");
    target.mDressLayout = Utils.findRequiredView(source, R.id.pay_address_layout, "field 'mDressLayout'");
    target.mAddressTitle = Utils.findRequiredViewAsType(source, R.id.pay_address_title, "field 'mAddressTitle'", TextView.class);
    // The address change text is the third clickable view bound to onClick.
    view = Utils.findRequiredView(source, R.id.pay_address_chang, "field 'mAddressChangeTv' and method 'onClick'");
    target.mAddressChangeTv = Utils.castView(view, R.id.pay_address_chang, "field 'mAddressChangeTv'", TextView.class);
    addressChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mNamePhoneTv = Utils.findRequiredViewAsType(source, R.id.pay_address_name_phone, "field 'mNamePhoneTv'", TextView.class);
    target.mAdrDetailTv = Utils.findRequiredViewAsType(source, R.id.pay_address_detail, "field 'mAdrDetailTv'", TextView.class);
    target.firstRewardInfoTitle = Utils.findRequiredViewAsType(source, R.id.first_rewardinfo_title, "field 'firstRewardInfoTitle'", TextView.class);
    // The short-video entry is the fourth clickable view; its field is typed as RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_to_short_video, "field 'jumpToShortVideoRl' and method 'onClick'");
    target.jumpToShortVideoRl = Utils.castView(view, R.id.rl_to_short_video, "field 'jumpToShortVideoRl'", RelativeLayout.class);
    toShortVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mToShortVideoTv = Utils.findRequiredViewAsType(source, R.id.tv_to_short_video, "field 'mToShortVideoTv'", TextView.class);
    target.mToShortVideoDescTv = Utils.findRequiredViewAsType(source, R.id.tv_to_short_video_desc, "field 'mToShortVideoDescTv'", TextView.class);
    // The banner container, pager and indicator are bound last; the fragment's lifecycle methods
    // read bannerViewPager after this point.
    target.bannerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_banner_parent, "field 'bannerRelativeLayout'", RelativeLayout.class);
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_viewpager, "field 'bannerViewPager'", InfiniteBanner.class);
    target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", LooperIndicator.class);
  }

  @Override
  public void unbind() {
    PaymentResultSuccessFragment target = this.target;
    // The target is read into a local and the field is cleared before any other work, so a second
    // unbind always throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree; this is why
    // the fragment null-checks bannerViewPager in onDestroy, onPause and onResume.
    target.youlike_hot_layout = null;
    target.title_youlike_product = null;
    target.gv_youlike_product = null;
    target.mPayStatusLogoImageView = null;
    target.mSuccessTips = null;
    target.mCashCouponsLayout = null;
    target.mTextViewCashCouponsMembership = null;
    target.mTextViewCashCouponsDesc = null;
    target.mTextViewCashCouponsFooter = null;
    target.mLookOrder = null;
    target.mGotoMain = null;
    target.textTitle = null;
    target.redBagLine = null;
    target.mDressLayout = null;
    target.mAddressTitle = null;
    target.mAddressChangeTv = null;
    target.mNamePhoneTv = null;
    target.mAdrDetailTv = null;
    target.firstRewardInfoTitle = null;
    target.jumpToShortVideoRl = null;
    target.mToShortVideoTv = null;
    target.mToShortVideoDescTv = null;
    target.bannerRelativeLayout = null;
    target.bannerViewPager = null;
    target.viewIndicator = null;

    ((AdapterView<?>) youlikeProductView).setOnItemClickListener(null);
    // Each saved view loses its listener before the reference is dropped, so the views no longer
    // call back into the fragment.
    youlikeProductView = null;
    // The three remaining listeners are removed in the same way through the saved references,
    // because the matching target fields were already nulled above.
    lookOrderView.setOnClickListener(null);
    lookOrderView = null;
    gotoMainView.setOnClickListener(null);
    gotoMainView = null;
    addressChangeView.setOnClickListener(null);
    addressChangeView = null;
    toShortVideoView.setOnClickListener(null);
    toShortVideoView = null;
  }
}
