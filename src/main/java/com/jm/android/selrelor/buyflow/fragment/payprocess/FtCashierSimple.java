/*
 * Shows a simplified payment-method picker in the buy flow and returns the chosen method to its
 * caller. initView binds four child fragments (gift card, balance, method title and method list),
 * reads the starting selection from the arguments, then runs refreshPaymentViews. That method
 * passes the selection and the PaymentInfo options through a CashierPayMethodHelper and gives the
 * resolved PayMatrix to every child. The method list calls back into onPayMethodChanged, which
 * records the new method and enables the pay button. Tapping pay checks the selection, puts it in
 * a result bundle, sets the result and closes.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConciseConfirmationShowBean;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMethod;
import com.jm.android.selrelor.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.selrelor.buyflow.views.AutoHeightScrollView;
import com.jm.android.selrelor.buyflow.wight.BaseLayoutWight;
import com.jm.android.selrelor.pojo.PAYMENT;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.views.UnableQuickClickButton;
import com.jm.android.jumeisdk.SdkConfig;

/**
 * 简化版本的选择支付方式
 */
public class FtCashierSimple extends BuyFlowBaseFragment implements BaseLayoutWight.PaymentSelectListener {
    @BindView(R.id.ft_payment_vg)
    LinearLayout mContentVg;
    @BindView(R.id.auto_scroll_view)
    AutoHeightScrollView mAutoScrollView;
    @BindView(R.id.gosubmit_pay_ll)
    LinearLayout mGoSubmitPayLl;
    @BindView(R.id.gosubmit_pay)
    UnableQuickClickButton mPayBtn;

    private BuyFlowBaseActivity activity;

    private FtCashierBalance balanceFragment;
    private FtCashierPayMethodTitle payMethodTitleFragment;
    private FtCashierPayMethod payMethodFragment;
    private FtCashierGiftCard giftCardFragment;

    /**
     * These fields hold the current selection. They are seeded from the arguments, changed by
     * onPayMethodChanged and handleEvent, and all four are returned by onClick.
     */
    private PayMethod.PayMethodItemBean payMethodItem;
    private PayMatrix.HbItemsBean hbItem;
    private PAYMENT payment;
    private PayMatrix payMatrix;
    private ConciseConfirmationShowBean.Payment.PaymentInfo paymentInfo;

    /**
     * Shared by every path that changes the selection; refreshPaymentViews is the only place that
     * calls resolve on it.
     */
    private CashierPayMethodHelper calculator;

    private boolean openAllMethods;

    /**
     * The helper is created here, before any view exists, so handleEvent and onPayMethodChanged
     * can use it without a null check.
     */
    public FtCashierSimple() {
        calculator = new CashierPayMethodHelper();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.buyflow_ft_cashier_simple;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(View view) {
        setTitleText("选择支付方式");

        activity = (BuyFlowBaseActivity) getActivity();
        if(activity != null) {
            // The content stays hidden until refreshPaymentViews has data to show, and the button
            // stays disabled until a method is picked.
            mContentVg.setVisibility(View.GONE);
            mAutoScrollView.addOnLayoutChangeListener(new ScrollLayoutListener());
            mPayBtn.setEnabled(false);

            // Order matters: the children must be bound before the refresh calls into them, and
            // the arguments must be read first so the first resolve uses the starting selection.
            bindChildFragments();
            readArguments();
            refreshPaymentViews();
        }
    }

    /**
     * Each child is looked up by id in the child fragment manager, so the layout must declare all
     * four. Only the method list gets a listener.
     */
    public void bindChildFragments() {
        FragmentManager fm = getChildFragmentManager();
        giftCardFragment = (FtCashierGiftCard) fm.findFragmentById(R.id.ft_payment_gift_card);
        balanceFragment = (FtCashierBalance) fm.findFragmentById(R.id.ft_payment_amout_pay);
        payMethodTitleFragment = (FtCashierPayMethodTitle) fm.findFragmentById(R.id.ft_payment_pay_way_title);
        payMethodFragment = (FtCashierPayMethod) fm.findFragmentById(R.id.ft_payment_pay_way);

        payMethodFragment.setListener(this);
    }

    /**
     * A null argument is ignored and the previous info is kept. If this is called before initView,
     * the info is only stored, and readArguments replaces it when arguments exist.
     */
    public void setPaymentInfo(ConciseConfirmationShowBean.Payment.PaymentInfo paymentInfo) {
        if (paymentInfo != null) {
            this.paymentInfo = paymentInfo;
            refreshPaymentViews();
        }
    }

    /**
     * A missing key gives null, or false for the open-all flag. A value of another type makes its
     * cast throw.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            paymentInfo = (ConciseConfirmationShowBean.Payment.PaymentInfo)args.getSerializable("payment_info");
            payMethodItem = (PayMethod.PayMethodItemBean)args.get("key_current_pay_method");
            payment = (PAYMENT)args.get("key_current_pay_ment");
            payMatrix = (PayMatrix)args.get("key_current_matrix");
            hbItem = (PayMatrix.HbItemsBean) args.get("key_hb_bean");
            openAllMethods = args.getBoolean("key_click_open_all_method");
        }
    }

    /**
     * Every refresh disables the pay button again; only onPayMethodChanged turns it back on.
     */
    private void refreshPaymentViews() {
        if (mPayBtn == null)
            return;
        mPayBtn.setEnabled(false);
        if (paymentInfo == null || calculator == null)
            return;

        // The helper receives the current selection, then the server's option lists, and is only
        // then asked to resolve. The resolved matrix replaces the field, so the children and a
        // later submit both use it.
        calculator.update(payMethodItem, payMatrix, hbItem, payment, openAllMethods);
        calculator.setOptions(paymentInfo.pay_method, paymentInfo.opt_balance, paymentInfo.opt_giftcard, paymentInfo.pay_matrix);
        calculator.resolve();

        payMatrix = calculator.currentMatrix();

        mContentVg.setVisibility(View.VISIBLE);
        balanceFragment.bindData(paymentInfo.opt_giftcard, paymentInfo.opt_balance, payMatrix);
        giftCardFragment.setGiftCard(paymentInfo.opt_giftcard);
        payMethodFragment.setData(paymentInfo.pay_method, payMatrix);
        payMethodTitleFragment.setData(paymentInfo.pay_matrix, payMatrix);
    }

    /**
     * Both handled codes read from the bundle, so it must be non-null for them. Neither case
     * refreshes the views or calls resolve.
     */
    @Override
    protected void handleEvent(int eventCode, Bundle bundle) {
        super.handleEvent(eventCode, bundle);

        switch (eventCode) {
            case 6001:
            {
                payMatrix = (PayMatrix) bundle.getSerializable("key_cur_matrix_change");
            }
                break;
            case 13002:
            {
                openAllMethods = bundle.getBoolean("key_click_open_all_method");
                calculator.update(payMethodItem, payMatrix, hbItem, payment, openAllMethods);
            }
                break;
        }
    }

    /**
     * The hb item always follows the method item: it becomes null when the item is null. The
     * open-all flag is taken from the helper rather than from the field.
     */
    @Override
    public void onPayMethodChanged(PAYMENT payment, PayMethod.PayMethodItemBean payMethodItem) {
        this.payMethodItem = payMethodItem;
        this.payment = payment;
        hbItem = (payMethodItem == null) ? null : payMethodItem.aliyHbItem;

        calculator.update(this.payMethodItem, payMatrix, hbItem, this.payment, calculator.openAllFlag);
        // Any payment other than NONE enables the button, including ANT_PAY with no hb item;
        // onClick then blocks that case with a prompt.
        if(mPayBtn != null) {
            mPayBtn.setEnabled(PAYMENT.NONE != this.payment);
        }
    }

    /**
     * The checks run in this order: a click that comes too fast, then NONE, then a null matrix,
     * then ANT_PAY without an hb item. The first one that fails shows its message and stops.
     */
    @OnClick(R.id.gosubmit_pay)
    public void onClick() {
        if (mPayBtn.isClickTooFast()) {
            ToastUtil.show(activity, "正在提交，不要心急哟");
            return;
        }

        if (PAYMENT.NONE == payment) {
            showMessage(SdkConfig.ERROR, "不支持的支付方式");
            return;
        }

        // 非空防御
        if (payMatrix == null) {
            ToastUtil.show(activity, "payMatrix 为空了");
            return;
        }else if(PAYMENT.ANT_PAY == payment && hbItem == null){
            ToastUtil.show(activity, "请选择花呗分期");
            return;
        }

        Intent data = new Intent();
        Bundle dataBundle = new Bundle();
        // These keys are the same ones readArguments reads, and the whole bundle is wrapped under
        // a single extra.
        dataBundle.putSerializable("key_current_pay_ment", payment);
        dataBundle.putSerializable("key_current_matrix", payMatrix);
        dataBundle.putSerializable("key_current_pay_method", payMethodItem);
        dataBundle.putSerializable("key_hb_bean", hbItem);

        data.putExtra("key_pay_method_bundle", dataBundle);
        setResult(Activity.RESULT_OK, data);
        close();
    }

    /**
     * Runs on every layout change of the scroll view. When its measured height equals
     * AutoHeightScrollView.maxHeight, the pay bar gets a top-line background; otherwise the
     * background is transparent.
     */
    private class ScrollLayoutListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            mGoSubmitPayLl.setBackgroundResource(v.getMeasuredHeight() == AutoHeightScrollView.maxHeight ? R.drawable.bg_rectangle_top_line : R.color.transparent);
        }
    }
}
