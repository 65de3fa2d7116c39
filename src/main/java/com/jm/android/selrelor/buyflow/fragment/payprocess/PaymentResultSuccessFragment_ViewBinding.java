/*
 * Binds every annotated view field of PaymentResultSuccessFragment from the inflated layout and
 * attaches listeners. The product grid gets an item-click listener, and the look-order, go-to-main
 * and address-change views get debounced click listeners, all routed to the fragment's handlers.
 * The four clickable views are also kept in fields so unbind can detach their listeners. unbind
 * clears every bound field and may run only once per binding.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.MGridView;

public class PaymentResultSuccessFragment_ViewBinding implements Unbinder {
  private PaymentResultSuccessFragment target;

  /**
   * Holds the grid so unbind can remove its item-click listener.
   */
  private View view2131758954;
  private View view2131758921;
  private View view2131758922;
  private View view2131758948;

  public PaymentResultSuccessFragment_ViewBinding(final PaymentResultSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, so the success layout must
    // define every id bound here.
    target.youlike_hot_layout = Utils.findRequiredView(source, R.id.youlike_hot_layout, "field 'youlike_hot_layout'");
    target.title_youlike_product = Utils.findRequiredViewAsType(source, R.id.title_youlike_product, "field 'title_youlike_product'", TextView.class);
    // The grid is fetched as a plain View so the same reference can be cast to MGridView for the
    // field and to AdapterView for the item listener.
    view = Utils.findRequiredView(source, R.id.gv_youlike_product, "field 'gv_youlike_product' and method 'onItemClick'");
    target.gv_youlike_product = Utils.castView(view, R.id.gv_youlike_product, "field 'gv_youlike_product'", MGridView.class);
    view2131758954 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Grid item clicks are passed through with all four arguments unchanged and, unlike the
        // button clicks, without debouncing.
        target.onItemClick(p0, p1, p2, p3);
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
    view2131758921 = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap on look-order reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_main, "field 'mGotoMain' and method 'onClick'");
    target.mGotoMain = Utils.castView(view, R.id.goto_main, "field 'mGotoMain'", TextView.class);
    view2131758922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.redBagLine = Utils.findRequiredView(source, R.id.redbag_line, "field 'redBagLine'");
    target.mDressLayout = Utils.findRequiredView(source, R.id.pay_address_layout, "field 'mDressLayout'");
    target.mAddressTitle = Utils.findRequiredViewAsType(source, R.id.pay_address_title, "field 'mAddressTitle'", TextView.class);
    // The address-change view shares the fragment's onClick with the two buttons; the handler
    // tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.pay_address_chang, "field 'mAddressChangeTv' and method 'onClick'");
    target.mAddressChangeTv = Utils.castView(view, R.id.pay_address_chang, "field 'mAddressChangeTv'", TextView.class);
    view2131758948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNamePhoneTv = Utils.findRequiredViewAsType(source, R.id.pay_address_name_phone, "field 'mNamePhoneTv'", TextView.class);
    target.mAdrDetailTv = Utils.findRequiredViewAsType(source, R.id.pay_address_detail, "field 'mAdrDetailTv'", TextView.class);
    target.firstRewardInfoTitle = Utils.findRequiredViewAsType(source, R.id.first_rewardinfo_title, "field 'firstRewardInfoTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentResultSuccessFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any fragment method that touches these fields, such as the setters, fails
    // with NullPointerException. Calls from the presenter must therefore stop once unbind has run.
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

    ((AdapterView<?>) view2131758954).setOnItemClickListener(null);
    view2131758954 = null;
    view2131758921.setOnClickListener(null);
    view2131758921 = null;
    view2131758922.setOnClickListener(null);
    view2131758922 = null;
    view2131758948.setOnClickListener(null);
    view2131758948 = null;
  }
}
