/*
 * Shows a payment-method chooser built from four child fragments (gift card, balance, method
 * title, method list) and hands the chosen method back to the caller as an activity result. The
 * current choice arrives in the arguments bundle and is kept in fields. refreshView passes it
 * through payMethodWrapper, which marks the last choice against the payment info and picks the
 * current pay matrix, and then gives each child fragment its data. The children report changes
 * through onPayMethodChanged and onResult, which update the same fields. onClick checks those
 * fields and returns them. initFragments must run before refreshView, because refreshView
 * dereferences the child fragments.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.bean.paycenter.ConciseConfirmationShowBean;
import com.jm.android.buyflow.fragment.BaseCashierFragment;
import com.jm.android.buyflow.views.AutoHeightScrollView;
import com.jm.android.buyflow.wight.BaseLayoutWight;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ToastUtil;
import com.jm.android.selrelor.paylib.PAYMENT;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;
import com.jm.android.selrelor.paylib.entity.sub.PayMethod;
import com.jm.android.jumeisdk.SdkConstants;
import com.selrelor.uiwidget.UnableQuickClickButton;

public class FtCashierSimple extends BaseCashierFragment implements BaseLayoutWight.PayMethodChangeListener {

    @BindView(R.id.fl_content_layout)
    LinearLayout mContentVg;
    @BindView(R.id.autoscroll)
    AutoHeightScrollView mAutoScrollView;
    @BindView(R.id.ll_go_submit_pay)
    LinearLayout mGoSubmitPayLl;
    @BindView(R.id.btn_go_submit_pay)
    UnableQuickClickButton mPayBtn;

    /**
     * The four child fragments are looked up by container id in the child fragment manager, not
     * created here, so they exist only if the layout declares them.
     */
    private FtCashierGiftCard giftCardFragment;
    private FtCashierBalance balanceFragment;
    private FtCashierPayMethodTitle payMethodTitleFragment;
    private FtCashierPayMethod payMethodFragment;
    /**
     * Selection state that the callbacks update and that onClick reads: payment type, method item,
     * pay matrix and the instalment item.
     */
    private PAYMENT payment;
    private PayMethod.PayMethodItemBean payMethod;
    private PayMatrix payMatrix;
    private PayMatrix.HbItemsBean hbItem;
    private ConciseConfirmationShowBean.Payment.PaymentInfo paymentInfo;
    private BuyFlowBaseActivity activity;
    /**
     * Whether the user expanded the full method list; it is replayed into the wrapper so that
     * state survives a refresh.
     */
    private boolean openAllMethod;

    /**
     * Assigned only here and never replaced in this class, so the null check in refreshView always
     * passes.
     */
    private RememberLastPayMethodWrapper payMethodWrapper = new RememberLastPayMethodWrapper();

    @Override
    protected int getLayoutId() {
        return AppResources.layout.ft_cashier_simple;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initView(View view) {
        setTitleText("选择支付方式");
        // When the fragment is not attached, getActivity gives null and all setup is skipped,
        // leaving the default view state.
        activity = (BuyFlowBaseActivity) getActivity();
        if (activity != null) {
            // The content stays hidden until refreshView has payment info to show.
            mContentVg.setVisibility(View.GONE);
            mAutoScrollView.addOnLayoutChangeListener(new ScrollLayoutChangeListener());
            // The button stays disabled until onPayMethodChanged reports a payment other than
            // NONE.
            mPayBtn.setEnabled(false);
            // Order matters: fragments first, because refreshView calls setData on them; arguments
            // second, so refreshView sees the passed-in selection.
            initFragments();
            loadArguments();
            refreshView();
        }
    }

    public void initFragments() {
        FragmentManager fm = getChildFragmentManager();
        giftCardFragment = (FtCashierGiftCard) fm.findFragmentById(AppResources.id.id_gift_card_fl);
        balanceFragment = (FtCashierBalance) fm.findFragmentById(AppResources.id.id_balance_fl);
        payMethodTitleFragment = (FtCashierPayMethodTitle) fm.findFragmentById(AppResources.id.id_pay_method_title_fl);
        payMethodFragment = (FtCashierPayMethod) fm.findFragmentById(AppResources.id.id_pay_method_fl);
        // Throws if the method-list container is missing, and throws a ClassCastException if it
        // holds another fragment type.
        payMethodFragment.setPayMethodChangeListener(this);
    }

    /**
     * A null argument is ignored, so the previous payment info and view stay as they are.
     */
    public void setPaymentInfo(ConciseConfirmationShowBean.Payment.PaymentInfo paymentInfo) {
        if (paymentInfo != null) {
            this.paymentInfo = paymentInfo;
            refreshView();
        }
    }

    /**
     * 接受外部传的参数
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The last four keys are the same keys onClick writes, so a returned selection bundle
            // has the same shape as these arguments.
            paymentInfo = (ConciseConfirmationShowBean.Payment.PaymentInfo) bundle.getSerializable("payment_info");
            payMethod = (PayMethod.PayMethodItemBean) bundle.get("key_current_pay_method");
            payment = (PAYMENT) bundle.get("key_current_pay_ment");
            payMatrix = (PayMatrix) bundle.get("key_current_matrix");
            hbItem = (PayMatrix.HbItemsBean) bundle.get("key_hb_bean");
            openAllMethod = bundle.getBoolean("key_click_open_all_method");
        }
    }

    /**
     * 刷新 UI 显示
     */
    private void refreshView() {
        // setPaymentInfo can arrive before views are bound or after they are unbound; in that case
        // nothing is drawn and the info is only stored.
        if (mPayBtn == null) {
            return;
        }
        // Each refresh disables payment again; only onPayMethodChanged re-enables it.
        mPayBtn.setEnabled(false);
        if (paymentInfo != null && payMethodWrapper != null) {
            // The remembered choice is set before the new data so that markLastChooseStatus can
            // match it against the fresh method list. payMatrix is then replaced with whatever
            // matrix the wrapper resolves.
            payMethodWrapper.setLastMarkData(payMethod, payMatrix, hbItem, payment, openAllMethod);
            payMethodWrapper.setData(paymentInfo.pay_method, paymentInfo.opt_balance, paymentInfo.opt_giftcard, paymentInfo.pay_matrix);
            payMethodWrapper.markLastChooseStatus();
            payMatrix = payMethodWrapper.findCurPayMatrix();
            mContentVg.setVisibility(View.VISIBLE);
            // All child fragments receive the same resolved payMatrix, so they agree on the
            // selected matrix.
            balanceFragment.setData(paymentInfo.opt_giftcard, paymentInfo.opt_balance, payMatrix);
            giftCardFragment.setData(paymentInfo.opt_giftcard);
            payMethodFragment.setData(paymentInfo.pay_method, payMatrix);
            payMethodTitleFragment.setData(paymentInfo.pay_matrix, payMatrix);
        }
    }

    /**
     * 接受 fragment 结果
     *
     * @param requestCode
     * @param data
     */
    @Override
    protected void onResult(int requestCode, Bundle data) {
        super.onResult(requestCode, data);
        switch (requestCode) {
            // pay matrix changed
            case 6001:
                // Only the field is updated; the wrapper and child views are not refreshed here.
                payMatrix = (PayMatrix) data.getSerializable("key_cur_matrix_change");
                break;
            // "open all pay methods" clicked
            case 13002:
                openAllMethod = data.getBoolean("key_click_open_all_method");
                // The new flag is recorded together with the current selection so that the next
                // refresh keeps the list expanded or collapsed.
                payMethodWrapper.setLastMarkData(payMethod,payMatrix, hbItem,payment, openAllMethod);
                break;
            default:
                break;
        }
    }

    /**
     * 支付方式回调
     *
     * @param payment
     * @param payMethodItemBean
     */
    @Override
    public void onPayMethodChanged(PAYMENT payment, PayMethod.PayMethodItemBean payMethodItemBean) {
        this.payMethod = payMethodItemBean;
        this.payment = payment;
        // The instalment item travels with the method item and is null when no method is given.
        this.hbItem = payMethodItemBean == null ? null : payMethodItemBean.aliyHbItem;
        // This reuses the wrapper's own last open-all flag, so a method change does not alter the
        // expanded state.
        payMethodWrapper.setLastMarkData(payMethod, payMatrix, hbItem, payment, payMethodWrapper.mLastOpenAllMethod);
        if (mPayBtn != null) {
            // For example, a NONE payment disables the button and any other payment enables it.
            mPayBtn.setEnabled(!(PAYMENT.NONE == payment));
        }
    }

    @OnClick(R.id.btn_go_submit_pay)
    public void onClick() {
        // Checks run in order and the first match wins: repeated fast click, unsupported payment,
        // missing matrix, then the instalment payment without a chosen instalment item.
        if (mPayBtn.isFastMultipleClick()) {
            ToastUtil.show(activity, "正在提交，不要心急哟");
        } else if (PAYMENT.NONE == payment) {
            showMessage(SdkConstants.MESSAGE_TYPE, "不支持的支付方式");
        } else if (payMatrix == null) {
            ToastUtil.show(activity, "payMatrix 为空了");
        } else if (PAYMENT.ANT_PAY == payment && hbItem == null) {
            ToastUtil.show(activity, "请选择花呗分期");
        } else {
            Intent mIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_current_pay_ment", payment);
            bundle.putSerializable("key_current_matrix", payMatrix);
            bundle.putSerializable("key_current_pay_method", payMethod);
            bundle.putSerializable("key_hb_bean", hbItem);
            // The caller reads the selection from this nested bundle, not from top-level extras.
            mIntent.putExtra("key_pay_method_bundle", bundle);
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        }
    }

    private class ScrollLayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // When the scroll view's measured height equals AutoHeightScrollView.MAX_HEIGHT, the
            // submit bar gets the shadow drawable; at any other height it gets a plain colour. It
            // is re-evaluated on every layout change.
            mGoSubmitPayLl.setBackgroundResource(v.getMeasuredHeight() == AutoHeightScrollView.MAX_HEIGHT
                    ? AppResources.drawable.bg_submit_pay_shadow : AppResources.color.submit_pay_background);
        }
    }

}
