/*
 * Shows the payment-succeeded screen as a passive view for a PaymentResultSuccessPresenter. The
 * presenter is handed in through setPresenter and started from setupView after a success toast. It
 * then fills the screen through the setters: success tips, the cash-coupon panel, the
 * shipping-address block, the recommended-product grid and the button labels. The order list,
 * benefits, notice and paid-message sections are passed to child fragments found by id in the
 * child fragment manager. Clicks on the buttons, the address-change link and grid items go to the
 * presenter, which is detached when the view is destroyed.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.contract.paysuccess.PaymentResultSuccessPresenter;
import com.jm.android.selrelor.buyflow.contract.paysuccess.PaymentResultSuccessView;
import com.jm.android.selrelor.buyflow.adapter.YoulikeProductAdapter;
import com.jm.android.selrelor.buyflow.callback.PayResultCallback;
import com.jm.android.selrelor.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.views.MGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 支付成功
 */
@NBSInstrumented
public class PaymentResultSuccessFragment extends BaseBuyFlowFragment implements PaymentResultSuccessView {

    /**
     * Container for the recommendation grid and its title; setYoulikeVisibility toggles it as one
     * unit.
     */
    @BindView(R.id.youlike_hot_layout)
    View youlike_hot_layout;

    @BindView(R.id.title_youlike_product)
    TextView title_youlike_product;

    /**
     * Item clicks on this grid reach onItemClick through PaymentResultSuccessFragment_ViewBinding.
     */
    @BindView(R.id.gv_youlike_product)
    MGridView gv_youlike_product;

    @BindView(R.id.paystatus_logo_image)
    ImageView mPayStatusLogoImageView;

    @BindView(R.id.success_tips)
    TextView mSuccessTips;

    /**
     * This panel is toggled by setCashCouponsVisibility and also serves as the click target for
     * setCashCouponsClickListener.
     */
    @BindView(R.id.linearlayout_paystatus_cashcoupons)
    View mCashCouponsLayout;

    @BindView(R.id.textview_paystatus_cashcoupons_membership)
    TextView mTextViewCashCouponsMembership;

    @BindView(R.id.textview_paystatus_cashcoupons_desc)
    TextView mTextViewCashCouponsDesc;

    @BindView(R.id.textview_paystatus_cashcoupons_footer)
    TextView mTextViewCashCouponsFooter;

    @BindView(R.id.look_order)
    TextView mLookOrder;

    @BindView(R.id.goto_main)
    TextView mGotoMain;

    @BindView(R.id.text_title)
    TextView textTitle;

    @BindView(R.id.redbag_line)
    View redBagLine;

    /**
     * Toggled as a whole by setAddressVisibility, while the address text views below are filled
     * one by one.
     */
    @BindView(R.id.pay_address_layout)
    View mDressLayout;

    //收货地址展示部分
    @BindView(R.id.pay_address_title)
    TextView mAddressTitle;
    @BindView(R.id.pay_address_chang)
    TextView mAddressChangeTv;
    @BindView(R.id.pay_address_name_phone)
    TextView mNamePhoneTv;
    @BindView(R.id.pay_address_detail)
    TextView mAdrDetailTv;

    @BindView(R.id.first_rewardinfo_title)
    TextView firstRewardInfoTitle;

    PaymentResultSuccessPresenter presenter;

    @Override
    public Activity getHostActivity(){
        return super.getActivity();
    }

    public static PaymentResultSuccessFragment newInstance(){
        PaymentResultSuccessFragment paymentResultSuccessFragment = new PaymentResultSuccessFragment();
        return paymentResultSuccessFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_result_success;
    }

    /**
     * The presenter must be set before this runs; otherwise only the toast appears and no result
     * data is loaded.
     */
    @Override
    protected void setupView(View contentView) {
        showToast("支付成功");
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void showOrderList(ArrayList<ETPayStatus.PayResultGroup> buyNowOrders, PayResultCallback payResultCallback) {
        // The cast assumes a PayResultOrderListFragment is declared at R.id.order_list_fragment;
        // the callback is passed through so order rows can report back.
        PayResultOrderListFragment orderListFragment =  ((PayResultOrderListFragment) getChildFragmentManager().findFragmentById(R.id.order_list_fragment));
        orderListFragment.showOrders(buyNowOrders,payResultCallback);
    }

    @Override
    public void showBenefits(ArrayList<ETPayStatus.BenefitInfo> benefitInfos) {
        // Expects a PayResultBenefitFragment at R.id.benefit_fragment in the child fragment
        // manager.
        PayResultBenefitFragment benefitFragment = ((PayResultBenefitFragment) getChildFragmentManager().findFragmentById(R.id.benefit_fragment));
        benefitFragment.showBenefits(benefitInfos);
    }

    public void showToast(String message) {
        super.showMessage(message);
    }

    @Override
    public void setYoulikeVisibility(int visibility){
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE; GONE also frees the grid's space in the
        // layout. The other visibility setters accept the same values.
        youlike_hot_layout.setVisibility(visibility);
    }

    @Override
    public void setTitleVisibility(int visibility){
        textTitle.setVisibility(visibility);
    }

    @Override
    public void setAddressVisibility(int visibility){
        mDressLayout.setVisibility(visibility);
    }

    @Override
    public void setAddressTitle(CharSequence text){
        // Unlike the button-label setters, the address and coupon setters apply empty or null text
        // as given, which clears the view.
        mAddressTitle.setText(text);
    }

    @Override
    public void setNamePhone(CharSequence text){
        mNamePhoneTv.setText(text);
    }

    @Override
    public void setAddressDetail(CharSequence text){
        mAdrDetailTv.setText(text);
    }

    @Override
    public void setAddressChangeVisibility(int visible){
        mAddressChangeTv.setVisibility(visible);
    }

    @Override
    public void setCashCouponsVisibility(int visibility){
        mCashCouponsLayout.setVisibility(visibility);
    }

    @Override
    public void setCashCouponsMembership(CharSequence text){
        mTextViewCashCouponsMembership.setText(text);
    }

    @Override
    public void setCashCouponsFooter(CharSequence text){
        mTextViewCashCouponsFooter.setText(text);
    }

    @Override
    public void setCashCouponsDesc(CharSequence text){
        mTextViewCashCouponsDesc.setText(text);
    }

    @Override
    public void showYoulikeProducts(ArrayList<ActiveDealsEntity> youlikeProducts){
        // Keeps the grid from taking focus when it is laid out.
        gv_youlike_product.setFocusable(false);
        YoulikeProductAdapter youlikeProductAdapter = ((YoulikeProductAdapter) gv_youlike_product.getAdapter());
        // The first call creates an adapter (with the third argument false) and attaches it. Later
        // calls reuse that adapter and only replace its product list, so the grid keeps one
        // adapter for the life of the view.
        if(youlikeProductAdapter == null){
            youlikeProductAdapter = new YoulikeProductAdapter(getActivity(), youlikeProducts, false);
            gv_youlike_product.setAdapter(youlikeProductAdapter);
        }else{
            youlikeProductAdapter.setProducts(youlikeProducts);
        }
    }

    @OnItemClick(R.id.gv_youlike_product)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if(presenter != null) presenter.onYoulikeItemClick(position);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void setYoulikeTitle(String text){
        title_youlike_product.setText(text);
    }

    @Override
    public void setSuccessTips(CharSequence text){
        mSuccessTips.setText(text);
    }

    @Override
    public void showNotice(ETPayStatus.Notice notice) {
        PayResultKindlyReminderFragment kindlyReminderFragment = (PayResultKindlyReminderFragment) getChildFragmentManager().findFragmentById(R.id.kindly_reminder_fragment);
        // Passes the host activity along with the notice, so the fragment must still be attached
        // when the presenter calls this.
        kindlyReminderFragment.showNotice(getActivity(),notice);
    }

    @Override
    public void showPaidMessage(ETPayStatus.MessagePaid messagePaid) {
        PayResultReminderFragment reminderFragment = (PayResultReminderFragment) getChildFragmentManager().findFragmentById(R.id.reminder_fragment);
        reminderFragment.showReminder(messagePaid);
    }

    @Override
    public void setCashCouponsMembershipVisibility(int visible){
        mTextViewCashCouponsMembership.setVisibility(visible);
    }

    @Override
    public void setCashCouponsClickListener(View.OnClickListener listener){
        // Replaces any listener set earlier; passing null removes the panel's click handling.
        mCashCouponsLayout.setOnClickListener(listener);
    }

    @Override
    public void setLookOrderText(CharSequence text){
        // Null or empty text keeps the label the layout already shows; setGotoMainText follows the
        // same rule.
        if(!TextUtils.isEmpty(text)) {
            mLookOrder.setText(text);
        }
    }

    @Override
    public void setGotoMainText(CharSequence text){
        if(!TextUtils.isEmpty(text)) {
            mGotoMain.setText(text);
        }
    }

    /**
     * Three clickable views share this handler and are told apart by id. Each branch does nothing
     * when no presenter is set.
     */
    @OnClick({R.id.look_order, R.id.goto_main,R.id.pay_address_chang})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.look_order:
                if (presenter != null) presenter.onLookOrderClick();
                break;
            case R.id.goto_main:
                if (presenter != null) presenter.onGotoMainClick();
                break;
            case R.id.pay_address_chang:
                if (presenter != null) presenter.onAddressChangeClick();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setPresenter(PaymentResultSuccessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(String statisticsTag) {
        StatisticsTracker.trackEvent(getActivity(),statisticsTag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so the presenter stops using this view once its layout is
        // destroyed.
        if(presenter != null) presenter.detach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
