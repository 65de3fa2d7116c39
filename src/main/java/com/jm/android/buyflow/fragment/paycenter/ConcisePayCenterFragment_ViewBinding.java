/*
 * Connects a pay-center fragment to its inflated layout. The constructor looks up every required
 * view by resource id and stores it in a field of the fragment. It also attaches a debounced click
 * listener to twelve views, and all of them forward to the fragment's single onClick(View). Views
 * that carry a listener are also kept in private fields here, so unbind can detach their listeners
 * later. unbind is meant to be called once after construction: it clears every fragment field,
 * removes all twelve listeners and marks the binding as spent by nulling the stored fragment.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.resources.AppResources;
import com.selrelor.uiwidget.UnableQuickClickButton;
import com.selrelor.uiwidget.UnableQuickClickTextView;

/**
 * Implements Butter Knife's Unbinder so the owner of the binding can release all these views
 * through one unbind() call.
 */
public class ConcisePayCenterFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is non-null while bound and set to null by unbind, which is how a
   * second unbind call is detected.
   */
  private ConcisePayCenterFragment fragment;

  /**
   * Each View field below holds one view that got a click listener in the constructor. They exist
   * so unbind can still remove those listeners. One of them, the extra click area, is not stored
   * on the fragment at all.
   */
  private View addressContainerView;

  private View bindIdCardContainerView;

  private View discountContainerView;

  private View packageContainerView;

  private View paymentContainerView;

  private View submitBtnView;

  private View noInvoiceTvView;

  private View tvLowerView;

  private View tvAddView;

  private View tvAuthProtocalView;

  private View detailContainerView;

  private View extraClickView;

  /**
   * Runs on the UI thread because it reads views and sets listeners. Every lookup searches under
   * source, the root of the fragment's layout. A missing id makes the Butter Knife lookup throw,
   * with the quoted description string in the message, so the layout must contain every id used
   * here.
   */
  @UiThread
  public ConcisePayCenterFragment_ViewBinding(final ConcisePayCenterFragment target, View source) {
    // Stored before any lookup so unbind can reach the fragment later.
    this.fragment = target;

    // Scratch variable reused for each view that needs both a field and a listener.
    View view;
    target.simplePayContent = Utils.findRequiredView(source, AppResources.IdRes.simple_pay_content, "field 'simplePayContent'");
    // The AsType lookups also cast the found view to the given class, so the widget in the layout
    // must be of that type or the lookup fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, AppResources.IdRes.toolbar, "field 'toolbar'", Toolbar.class);
    target.mOpenFolderBtn = Utils.findRequiredViewAsType(source, AppResources.IdRes.open_folder_btn, "field 'mOpenFolderBtn'", ImageView.class);
    target.mDetailScrollView = Utils.findRequiredViewAsType(source, AppResources.IdRes.detail_scroll_view, "field 'mDetailScrollView'", ScrollView.class);
    target.mPaycenterItemContainer = Utils.findRequiredViewAsType(source, AppResources.IdRes.paycenter_item_container, "field 'mPaycenterItemContainer'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, AppResources.IdRes.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTitleDetailTv = Utils.findRequiredViewAsType(source, AppResources.IdRes.title_detail_tv, "field 'mTitleDetailTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, AppResources.IdRes.amount_tv, "field 'mAmountTv'", TextView.class);
    target.mAmountDescTv = Utils.findRequiredViewAsType(source, AppResources.IdRes.amount_desc_tv, "field 'mAmountDescTv'", TextView.class);
    target.mAmountInfoContainer = Utils.findRequiredViewAsType(source, AppResources.IdRes.amount_info_container, "field 'mAmountInfoContainer'", LinearLayout.class);
    target.mAmountItems = Utils.findRequiredViewAsType(source, AppResources.IdRes.amount_items, "field 'mAmountItems'", LinearLayout.class);
    // The description names both the field and onClick because this view serves as both; it only
    // shows up in the error message when the id is missing.
    view = Utils.findRequiredView(source, AppResources.IdRes.address_container, "field 'mAddressContainer' and method 'onClick'");
    target.mAddressContainer = view;
    // Kept here as well as on the fragment so unbind can still reach it after the fragment fields
    // have been nulled.
    addressContainerView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, and
    // passes the others on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter, so each anonymous listener holds a reference
        // to the fragment until unbind removes the listener.
        target.onClick(p0);
      }
    });
    target.mAddressTv = Utils.findRequiredViewAsType(source, AppResources.IdRes.address_tv, "field 'mAddressTv'", TextView.class);
    target.mAddressDetail = Utils.findRequiredViewAsType(source, AppResources.IdRes.address_detail, "field 'mAddressDetail'", TextView.class);
    target.mAddressUnavailable = Utils.findRequiredViewAsType(source, AppResources.IdRes.address_unavailable, "field 'mAddressUnavailable'", TextView.class);
    // Same pattern as the address container: the fragment field, the binding field and the
    // listener all share one view instance.
    view = Utils.findRequiredView(source, AppResources.IdRes.bind_id_card_container, "field 'bindIdCardContainer' and method 'onClick'");
    target.bindIdCardContainer = view;
    bindIdCardContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idVerifyNotice = Utils.findRequiredViewAsType(source, AppResources.IdRes.id_verify_notice, "field 'idVerifyNotice'", TextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, AppResources.IdRes.id_card_tv, "field 'idCardTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, AppResources.IdRes.name_tv, "field 'nameTv'", TextView.class);
    target.editIdCardBtn = Utils.findRequiredViewAsType(source, AppResources.IdRes.edit_id_card_btn, "field 'editIdCardBtn'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.discount_container, "field 'mDiscountContainer' and method 'onClick'");
    target.mDiscountContainer = view;
    discountContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDiscountTitle = Utils.findRequiredViewAsType(source, AppResources.IdRes.discount_title, "field 'mDiscountTitle'", TextView.class);
    target.mDiscountDesc = Utils.findRequiredViewAsType(source, AppResources.IdRes.discount_desc, "field 'mDiscountDesc'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.package_container, "field 'mPackageContainer' and method 'onClick'");
    target.mPackageContainer = view;
    packageContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPackageTitle = Utils.findRequiredViewAsType(source, AppResources.IdRes.package_title, "field 'mPackageTitle'", TextView.class);
    target.mPackageDesc = Utils.findRequiredViewAsType(source, AppResources.IdRes.package_desc, "field 'mPackageDesc'", TextView.class);
    target.mPackageNum = Utils.findRequiredViewAsType(source, AppResources.IdRes.package_num, "field 'mPackageNum'", TextView.class);
    target.mPackageHint = Utils.findRequiredViewAsType(source, AppResources.IdRes.package_hint, "field 'mPackageHint'", TextView.class);
    target.mPackageAutoSelected = Utils.findRequiredViewAsType(source, AppResources.IdRes.package_auto_selected, "field 'mPackageAutoSelected'", ImageView.class);
    target.mPackageArrow = Utils.findRequiredViewAsType(source, AppResources.IdRes.package_arrow, "field 'mPackageArrow'", ImageView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.payment_container, "field 'mPaymentContainer' and method 'onClick'");
    target.mPaymentContainer = view;
    paymentContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPayTitle = Utils.findRequiredViewAsType(source, AppResources.IdRes.pay_title, "field 'mPayTitle'", TextView.class);
    target.mPayNotice = Utils.findRequiredViewAsType(source, AppResources.IdRes.pay_notice, "field 'mPayNotice'", TextView.class);
    target.mPayMethod = Utils.findRequiredViewAsType(source, AppResources.IdRes.pay_method, "field 'mPayMethod'", TextView.class);
    target.mPayMentIcon = Utils.findRequiredViewAsType(source, AppResources.IdRes.payment_icon, "field 'mPayMentIcon'", CompactImageView.class);
    // For views typed more narrowly than View, the untyped lookup runs first and castView converts
    // the result for the fragment field. The binding field keeps the plain View reference for
    // unbind.
    view = Utils.findRequiredView(source, AppResources.IdRes.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    // castView fails if the view under this id is not an UnableQuickClickTextView.
    target.mSubmitBtn = Utils.castView(view, AppResources.IdRes.submit_btn, "field 'mSubmitBtn'", UnableQuickClickTextView.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, so any widget class in the layout is accepted for this id.
    target.mDisableMask = Utils.findRequiredView(source, AppResources.IdRes.disable_mask, "field 'mDisableMask'");
    target.invoiceTextView = Utils.findRequiredViewAsType(source, AppResources.IdRes.invoice_text_view, "field 'invoiceTextView'", TextView.class);
    target.layoutInvoiceContainer = Utils.findRequiredViewAsType(source, AppResources.IdRes.layout_invoice_container, "field 'layoutInvoiceContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.no_invoice_tv, "field 'noInvoiceTv' and method 'onClick'");
    target.noInvoiceTv = Utils.castView(view, AppResources.IdRes.no_invoice_tv, "field 'noInvoiceTv'", TextView.class);
    noInvoiceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mQuantityContainer = Utils.findRequiredView(source, AppResources.IdRes.quantity_container, "field 'mQuantityContainer'");
    // The lower and add controls around mQuantity each get their own listener, and both report to
    // the same fragment onClick.
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_lower, "field 'tvLower' and method 'onClick'");
    target.tvLower = Utils.castView(view, AppResources.IdRes.tv_lower, "field 'tvLower'", UnableQuickClickButton.class);
    tvLowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, AppResources.IdRes.tv_add, "field 'tvAdd'", UnableQuickClickButton.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mQuantity = Utils.findRequiredViewAsType(source, AppResources.IdRes.quantity, "field 'mQuantity'", TextView.class);
    target.mOrderDetailSv = Utils.findRequiredViewAsType(source, AppResources.IdRes.order_detail_sv, "field 'mOrderDetailSv'", ScrollView.class);
    target.m001Container = Utils.findRequiredViewAsType(source, AppResources.IdRes.container_001, "field 'm001Container'", LinearLayout.class);
    target.mAmount001Notice = Utils.findRequiredViewAsType(source, AppResources.IdRes.amount_001_notice, "field 'mAmount001Notice'", TextView.class);
    target.authLayout = Utils.findRequiredViewAsType(source, AppResources.IdRes.auth_layout, "field 'authLayout'", RelativeLayout.class);
    target.tvAuthWord = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_auth_word, "field 'tvAuthWord'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_auth_protocal, "field 'tvAuthProtocal' and method 'onClick'");
    target.tvAuthProtocal = Utils.castView(view, AppResources.IdRes.tv_auth_protocal, "field 'tvAuthProtocal'", TextView.class);
    tvAuthProtocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // authAgree is a field only; this binding attaches no listener to it.
    target.authAgree = Utils.findRequiredViewAsType(source, AppResources.IdRes.auth_agree, "field 'authAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.detail_container, "field 'detailContainer' and method 'onClick'");
    target.detailContainer = view;
    detailContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.submitContainer = Utils.findRequiredViewAsType(source, AppResources.IdRes.submit_container, "field 'submitContainer'", RelativeLayout.class);
    target.amountContainer = Utils.findRequiredViewAsType(source, AppResources.IdRes.amount_container, "field 'amountContainer'", LinearLayout.class);
    target.mShouldPayDivider = Utils.findRequiredView(source, AppResources.IdRes.should_pay_divider, "field 'mShouldPayDivider'");
    // This view is only a click target, so the description names just the method. Nothing is
    // written to the fragment, which makes extraClickView the only reference the binding keeps to
    // it.
    view = Utils.findRequiredView(source, AppResources.IdRes.extra_click_area, "method 'onClick'");
    extraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcisePayCenterFragment target = this.fragment;
    // A second call finds the fragment already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later call to unbind hits the check above.
    this.fragment = null;

    // Clearing the fragment's view fields lets the view hierarchy be collected while the fragment
    // object lives on; fragment code that reads these fields afterwards gets null.
    target.simplePayContent = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.mOpenFolderBtn = null;
    target.mDetailScrollView = null;
    target.mPaycenterItemContainer = null;
    target.mTitleTv = null;
    target.mTitleDetailTv = null;
    target.mAmountTv = null;
    target.mAmountDescTv = null;
    target.mAmountInfoContainer = null;
    target.mAmountItems = null;
    target.mAddressContainer = null;
    target.mAddressTv = null;
    target.mAddressDetail = null;
    target.mAddressUnavailable = null;
    target.bindIdCardContainer = null;
    target.idVerifyNotice = null;
    target.idCardTv = null;
    target.nameTv = null;
    target.editIdCardBtn = null;
    target.mDiscountContainer = null;
    target.mDiscountTitle = null;
    target.mDiscountDesc = null;
    target.mPackageContainer = null;
    target.mPackageTitle = null;
    target.mPackageDesc = null;
    target.mPackageNum = null;
    target.mPackageHint = null;
    target.mPackageAutoSelected = null;
    target.mPackageArrow = null;
    target.mPaymentContainer = null;
    target.mPayTitle = null;
    target.mPayNotice = null;
    target.mPayMethod = null;
    target.mPayMentIcon = null;
    target.mSubmitBtn = null;
    target.mDisableMask = null;
    target.invoiceTextView = null;
    target.layoutInvoiceContainer = null;
    target.noInvoiceTv = null;
    target.mQuantityContainer = null;
    target.tvLower = null;
    target.tvAdd = null;
    target.mQuantity = null;
    target.mOrderDetailSv = null;
    target.m001Container = null;
    target.mAmount001Notice = null;
    target.authLayout = null;
    target.tvAuthWord = null;
    target.tvAuthProtocal = null;
    target.authAgree = null;
    target.detailContainer = null;
    target.submitContainer = null;
    target.amountContainer = null;
    target.mShouldPayDivider = null;

    // Listeners are removed through the binding's own fields because the fragment fields were
    // nulled just above. Removing them also drops the anonymous listeners that capture the
    // fragment. Each binding field is nulled after its listener is cleared.
    addressContainerView.setOnClickListener(null);
    addressContainerView = null;
    bindIdCardContainerView.setOnClickListener(null);
    bindIdCardContainerView = null;
    discountContainerView.setOnClickListener(null);
    discountContainerView = null;
    packageContainerView.setOnClickListener(null);
    packageContainerView = null;
    paymentContainerView.setOnClickListener(null);
    paymentContainerView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    noInvoiceTvView.setOnClickListener(null);
    noInvoiceTvView = null;
    tvLowerView.setOnClickListener(null);
    tvLowerView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvAuthProtocalView.setOnClickListener(null);
    tvAuthProtocalView = null;
    detailContainerView.setOnClickListener(null);
    detailContainerView = null;
    // extraClickView has no fragment field, so this is the only place its listener is released.
    extraClickView.setOnClickListener(null);
    extraClickView = null;
  }
}
