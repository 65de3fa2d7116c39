/*
 * Connects a ConcisePayCenterFragment to the views of its inflated layout, and later disconnects
 * them. The constructor looks up each view by resource id inside the source view and writes it
 * straight into a field of the target fragment. For twelve clickable views it also installs a
 * listener object built from this binding and the target. Those twelve views are kept in private
 * fields so that unbind can detach their listeners after it has nulled the fragment's fields.
 * Construct the binding once, while the layout exists, and call unbind once, when those views are
 * discarded.
 */
package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.UnableQuickClickButton;
import com.jm.android.selrelor.views.UnableQuickClickTextView;

public class ConcisePayCenterFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is what makes a second
     * unbind call fail.
     */
    private ConcisePayCenterFragment target;

    /**
     * Each View field from here down holds one clickable view only so that unbind can call
     * setOnClickListener(null) on it. None of them is read anywhere else in this class.
     */
    private View addressContainerView;

    private View bindIdCardView;

    private View discountContainerView;

    private View packageContainerView;

    private View paymentContainerView;

    private View submitView;

    private View noInvoiceView;

    private View quantityLowerView;

    private View quantityAddView;

    private View authProtocolView;

    private View detailContainerView;

    /**
     * The invoice container is the one clickable view for which no fragment field is written, so
     * this field is the binding's only handle on it.
     */
    private View invoiceContainerView;

    /**
     * Every lookup here is required. If the layout lacks any of these ids, ButterKnife throws an
     * IllegalStateException whose message includes the quoted field or method description. Fields
     * assigned before the failing lookup stay set on the fragment, so it is left partly bound.
     */
    public ConcisePayCenterFragment_ViewBinding(final ConcisePayCenterFragment target, View source) {
        this.target = target;

        // One local is reused for every clickable view. Each lookup's field write, saved reference
        // and listener install must happen before the next lookup overwrites it.
        View view;
        // findRequiredView returns a plain View with no type check. findRequiredViewAsType below
        // also casts to the given class and fails if the inflated view is of another type.
        target.simplePayContent = Utils.findRequiredView(source, R.id.simple_content, "field 'simplePayContent'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mOpenFolderBtn = Utils.findRequiredViewAsType(source, R.id.open_folder_btn, "field 'mOpenFolderBtn'", ImageView.class);
        target.mDetailScrollView = Utils.findRequiredViewAsType(source, R.id.detail_list_sv, "field 'mDetailScrollView'", ScrollView.class);
        target.mPaycenterItemContainer = Utils.findRequiredViewAsType(source, R.id.paycenter_item_container, "field 'mPaycenterItemContainer'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mTitleDetailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'mTitleDetailTv'", TextView.class);
        target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'mAmountTv'", TextView.class);
        target.mAmountDescTv = Utils.findRequiredViewAsType(source, R.id.amount_desc_tv, "field 'mAmountDescTv'", TextView.class);
        target.mAmountInfoContainer = Utils.findRequiredViewAsType(source, R.id.amount_info_container, "field 'mAmountInfoContainer'", LinearLayout.class);
        target.mAmountItems = Utils.findRequiredViewAsType(source, R.id.amount_items, "field 'mAmountItems'", LinearLayout.class);
        // Clickable views follow a fixed pattern: look the view up, store it in the fragment,
        // remember it in this binding, then attach a listener constructed with both this binding
        // and the target.
        view = Utils.findRequiredView(source, R.id.address_container, "field 'mAddressContainer' and method 'onClick'");
        target.mAddressContainer = view;
        addressContainerView = view;
        view.setOnClickListener(new ConciseAddressClickListener(this, target));
        // The three address text views get no listener; taps on them reach only whatever listener
        // their containers hold, if they sit inside the address container.
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
        target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'mAddressDetail'", TextView.class);
        target.mAddressUnavailable = Utils.findRequiredViewAsType(source, R.id.tv_not_support_address, "field 'mAddressUnavailable'", TextView.class);
        // The id-card row follows the same four-step pattern. The id text, name and edit views
        // bound after it are plain typed fields without listeners.
        view = Utils.findRequiredView(source, R.id.bind_id_card_rl, "field 'bindIdCardContainer' and method 'onClick'");
        target.bindIdCardContainer = view;
        bindIdCardView = view;
        view.setOnClickListener(new ConciseBindIdCardClickListener(this, target));
        target.idVerifyNotice = Utils.findRequiredViewAsType(source, R.id.id_verify_notice_tv, "field 'idVerifyNotice'", TextView.class);
        target.idCardTv = Utils.findRequiredViewAsType(source, R.id.id_card_tv, "field 'idCardTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.editIdCardBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editIdCardBtn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.discount_ruler_container, "field 'mDiscountContainer' and method 'onClick'");
        target.mDiscountContainer = view;
        discountContainerView = view;
        view.setOnClickListener(new ConciseDiscountClickListener(this, target));
        target.mDiscountTitle = Utils.findRequiredViewAsType(source, R.id.discount_title, "field 'mDiscountTitle'", TextView.class);
        target.mDiscountDesc = Utils.findRequiredViewAsType(source, R.id.discount_desc, "field 'mDiscountDesc'", TextView.class);
        // The package container is bound by the layout_card id. The six package views that follow
        // are typed fields only, and two of them are ImageViews rather than text.
        view = Utils.findRequiredView(source, R.id.layout_card, "field 'mPackageContainer' and method 'onClick'");
        target.mPackageContainer = view;
        packageContainerView = view;
        view.setOnClickListener(new ConcisePackageClickListener(this, target));
        target.mPackageTitle = Utils.findRequiredViewAsType(source, R.id.red_package_tv, "field 'mPackageTitle'", TextView.class);
        target.mPackageDesc = Utils.findRequiredViewAsType(source, R.id.red_package_desc, "field 'mPackageDesc'", TextView.class);
        target.mPackageNum = Utils.findRequiredViewAsType(source, R.id.red_package_num, "field 'mPackageNum'", TextView.class);
        target.mPackageHint = Utils.findRequiredViewAsType(source, R.id.red_package_hint, "field 'mPackageHint'", TextView.class);
        target.mPackageAutoSelected = Utils.findRequiredViewAsType(source, R.id.red_package_auto_selected, "field 'mPackageAutoSelected'", ImageView.class);
        target.mPackageArrow = Utils.findRequiredViewAsType(source, R.id.red_package_right, "field 'mPackageArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_pay_method_container, "field 'mPaymentContainer' and method 'onClick'");
        target.mPaymentContainer = view;
        paymentContainerView = view;
        view.setOnClickListener(new ConcisePaymentClickListener(this, target));
        target.mPayTitle = Utils.findRequiredViewAsType(source, R.id.pay_method_title_tv, "field 'mPayTitle'", TextView.class);
        target.mPayNotice = Utils.findRequiredViewAsType(source, R.id.pay_method_notice_tv, "field 'mPayNotice'", TextView.class);
        target.mPayMethod = Utils.findRequiredViewAsType(source, R.id.pay_method_tv, "field 'mPayMethod'", TextView.class);
        target.mPayMentIcon = Utils.findRequiredViewAsType(source, R.id.payment_icon, "field 'mPayMentIcon'", CompactImageView.class);
        // Here the lookup and the typed cast are split. The untyped view is remembered for unbind,
        // and castView checks the same object against UnableQuickClickTextView for the fragment's
        // field.
        view = Utils.findRequiredView(source, R.id.gosubmit_order, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.gosubmit_order, "field 'mSubmitBtn'", UnableQuickClickTextView.class);
        submitView = view;
        view.setOnClickListener(new ConciseSubmitClickListener(this, target));
        // The disable mask is bound as a plain View with no listener, so unbind does not need to
        // detach anything from it.
        target.mDisableMask = Utils.findRequiredView(source, R.id.disable_mask, "field 'mDisableMask'");
        target.invoiceTextView = Utils.findRequiredViewAsType(source, R.id.invoice_tv, "field 'invoiceTextView'", TextView.class);
        target.layoutInvoiceContainer = Utils.findRequiredViewAsType(source, R.id.layout_invoice_container, "field 'layoutInvoiceContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.no_invoice_tv, "field 'noInvoiceTv' and method 'onClick'");
        target.noInvoiceTv = Utils.castView(view, R.id.no_invoice_tv, "field 'noInvoiceTv'", TextView.class);
        noInvoiceView = view;
        view.setOnClickListener(new ConciseNoInvoiceClickListener(this, target));
        // The quantity container itself takes no clicks. Only the lower and add views bound next
        // get listeners.
        target.mQuantityContainer = Utils.findRequiredView(source, R.id.layout_quantity, "field 'mQuantityContainer'");
        view = Utils.findRequiredView(source, R.id.product_num_lower, "field 'tvLower' and method 'onClick'");
        // Both quantity buttons are typed as UnableQuickClickButton, so binding fails at this
        // point if the layout declares another widget class for these ids.
        target.tvLower = Utils.castView(view, R.id.product_num_lower, "field 'tvLower'", UnableQuickClickButton.class);
        quantityLowerView = view;
        view.setOnClickListener(new ConciseQuantityLowerClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.product_num_add, "field 'tvAdd' and method 'onClick'");
        target.tvAdd = Utils.castView(view, R.id.product_num_add, "field 'tvAdd'", UnableQuickClickButton.class);
        quantityAddView = view;
        view.setOnClickListener(new ConciseQuantityAddClickListener(this, target));
        target.mQuantity = Utils.findRequiredViewAsType(source, R.id.product_edit_num, "field 'mQuantity'", TextView.class);
        target.mOrderDetailSv = Utils.findRequiredViewAsType(source, R.id.order_detail_sv, "field 'mOrderDetailSv'", ScrollView.class);
        target.m001Container = Utils.findRequiredViewAsType(source, R.id.notice_001_container, "field 'm001Container'", LinearLayout.class);
        target.mAmount001Notice = Utils.findRequiredViewAsType(source, R.id.amount_notice_001, "field 'mAmount001Notice'", TextView.class);
        target.authLayout = Utils.findRequiredViewAsType(source, R.id.layout_auth, "field 'authLayout'", RelativeLayout.class);
        target.tvAuthWord = Utils.findRequiredViewAsType(source, R.id.tv_auth_word, "field 'tvAuthWord'", TextView.class);
        // The protocol text follows the lookup-then-cast pattern, with a TextView check. The
        // checkbox bound just after it is a typed field with no listener.
        view = Utils.findRequiredView(source, R.id.tv_auth_protocal, "field 'tvAuthProtocal' and method 'onClick'");
        target.tvAuthProtocal = Utils.castView(view, R.id.tv_auth_protocal, "field 'tvAuthProtocal'", TextView.class);
        authProtocolView = view;
        view.setOnClickListener(new ConciseAuthProtocolClickListener(this, target));
        target.authAgree = Utils.findRequiredViewAsType(source, R.id.cb_auth_agree, "field 'authAgree'", CheckBox.class);
        // The detail container is stored untyped, like the address and package containers, and
        // gets its own listener.
        view = Utils.findRequiredView(source, R.id.detail_container, "field 'detailContainer' and method 'onClick'");
        target.detailContainer = view;
        detailContainerView = view;
        view.setOnClickListener(new ConciseDetailClickListener(this, target));
        target.submitContainer = Utils.findRequiredViewAsType(source, R.id.submit_container, "field 'submitContainer'", RelativeLayout.class);
        target.amountContainer = Utils.findRequiredViewAsType(source, R.id.amount_ll, "field 'amountContainer'", LinearLayout.class);
        target.mShouldPayDivider = Utils.findRequiredView(source, R.id.should_pay_divider, "field 'mShouldPayDivider'");
        // Only a listener is attached here. No fragment field is written, which is why the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.invoice_container, "method 'onClick'");
        invoiceContainerView = view;
        view.setOnClickListener(new ConciseInvoiceClickListener(this, target));
    }

    /**
     * Clears in two phases: first the fragment's view fields, then the listeners on the twelve
     * remembered views. Afterwards those fragment fields read null until a new binding is
     * constructed.
     */
    @Override
    public void unbind() {
        // Copied to a local before this.target is cleared, so the fragment's fields can still be
        // reached and nulled below.
        ConcisePayCenterFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other work, so if a later step throws, the binding still counts as
        // used and a retry throws too.
        this.target = null;

        // Every field the constructor wrote on the fragment is reset here, so the fragment keeps
        // no references into the discarded view hierarchy.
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

        // Detaching a listener removes the view's reference to a listener that was constructed
        // with this binding and the target. The saved field is then nulled as well.
        addressContainerView.setOnClickListener(null);
        addressContainerView = null;
        bindIdCardView.setOnClickListener(null);
        bindIdCardView = null;
        discountContainerView.setOnClickListener(null);
        discountContainerView = null;
        packageContainerView.setOnClickListener(null);
        packageContainerView = null;
        paymentContainerView.setOnClickListener(null);
        paymentContainerView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        noInvoiceView.setOnClickListener(null);
        noInvoiceView = null;
        quantityLowerView.setOnClickListener(null);
        quantityLowerView = null;
        quantityAddView.setOnClickListener(null);
        quantityAddView = null;
        authProtocolView.setOnClickListener(null);
        authProtocolView = null;
        detailContainerView.setOnClickListener(null);
        detailContainerView = null;
        // The invoice container is detached in the same way, although no fragment field was ever
        // set for it.
        invoiceContainerView.setOnClickListener(null);
        invoiceContainerView = null;
    }
}
