/*
 * Cashier screen of the buy flow. initView copies the launching intent's extras into request
 * params and sends the cashier info request. bindCashierData hands the cashier data to a
 * pay-method helper and to the child fragments for amount, balance, gift card and pay methods. The
 * pay-method child reports selections through onPayMethodChanged, which records the payment and
 * instalment item, re-runs the helper and enables the pay button, while events 6001, 10011 and
 * 13002 replace the current pay matrix, refetch data or re-run the helper. The pay button builds
 * submit parameters from the selection and matrix and hands them to a lazily created processor,
 * whose callback shows a toast or finishes the activity.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.bean.ApiResponseData;
import com.jm.android.selrelor.buyflow.bean.payprocess.CashierSubmitParser;
import com.jm.android.selrelor.buyflow.bean.payprocess.EtCashier;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMethod;
import com.jm.android.selrelor.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.selrelor.buyflow.dialog.payprocess.BackTipDialog;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;
import com.jm.android.selrelor.buyflow.network.BuyFlowApi2;
import com.jm.android.selrelor.buyflow.views.AutoHeightScrollView;
import com.jm.android.selrelor.buyflow.wight.BaseLayoutWight;
import com.jm.android.selrelor.pojo.PAYMENT;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.views.UnableQuickClickButton;
import com.jm.android.jumeisdk.SdkConfig;

import java.util.HashMap;

/**
 * 收银台
 */

public class FtCashier extends BaseBuyFlowFragment implements BaseLayoutWight.PaymentSelectListener {
    /**
     * Filled from the intent extras in readIntentParams and sent unchanged with every cashier
     * request.
     */
    private HashMap<String, String> params = new HashMap<>();
    private CashierPayProcessor paySubmitHelper;
    private PAYMENT payment;
    private PayMethod.PayMethodItemBean selectedPayMethod;
    private PayMatrix payMatrix;
    /**
     * Instalment item of the selected method, or null; it is only sent when the payment is
     * ANT_PAY.
     */
    private PayMatrix.HbItemsBean hbItem;
    /**
     * firstSelection lets the first onPayMethodChanged call pass without counting as a change;
     * methodChanged becomes true at the first different payment after that and is never reset.
     */
    private boolean firstSelection = true;
    private boolean methodChanged;
    private CashierPayMethodHelper payMatrixHelper = new CashierPayMethodHelper();

    private FtAd adFragment;
    private FtCashierAmount amountFragment;
    private FtCashierGiftCard giftCardFragment;
    private FtCashierBalance balanceFragment;
    private FtCashierPayMethodTitle payMethodTitleFragment;
    private FtCashierPayMethod payMethodFragment;
    protected BackTipDialog dialog;

    @BindView(R.id.ft_payment_vg)
    LinearLayout mContentVg;
    @BindView(R.id.auto_scroll_view)
    AutoHeightScrollView mAutoScrollView;
    @BindView(R.id.gosubmit_pay_ll)
    LinearLayout mGoSubmitPayLl;
    @BindView(R.id.gosubmit_pay)
    UnableQuickClickButton mPayBtn;

    EtCashier cashierData;
    BuyFlowBaseActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.buyflow_ft_cashier;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsTracker.trackPageView("pay_mode", "", "", "", System.currentTimeMillis(), "", "");
        StatisticsTracker.onEvent(activity, "PV_购物流程_支付方式选择页");
        // Exposure is only tracked once cashier data is set, so a resume before that records only
        // the page view.
        if (null != cashierData) {
            trackCashierShow();
        }
    }

    /**
     * 统计收银台曝光数据
     */
    final void trackCashierShow() {
        HashMap<String, String> customerValue = new HashMap<>();
        // The name is null while no payment has been selected; see getPaymentStatName.
        customerValue.put("payment_method", getPaymentStatName());
        StatisticsTracker.trackEvent("app_pay_cashier_show", customerValue, activity);
    }

    public void showBackTipDialog() {
        // The dialog is created once and reused; null tip info is passed when no cashier data is
        // set.
        if (dialog == null) {
            dialog = new BackTipDialog();
        }
        dialog.show(getActivity(), cashierData == null ? null : cashierData.back_tip_info);
    }

    @Override
    protected void initView(View fragmentRootView) {
        activity = (BuyFlowBaseActivity) getActivity();
        // Without an activity nothing is initialised, so the child fragment fields and params stay
        // empty.
        if (activity == null) {
            return;
        }
        // The content stays hidden until bindCashierData makes it visible.
        mContentVg.setVisibility(View.GONE);
        mAutoScrollView.addOnLayoutChangeListener(new ScrollLayoutListener());
        initChildFragments();
        // Params must be read before the request, because requestCashierData does nothing while
        // they are empty.
        readIntentParams();
        requestCashierData(true);
    }

    public void initChildFragments() {
        FragmentManager fm = getChildFragmentManager();
        // Each child is declared in this layout and looked up by id, so adFragment and
        // payMethodFragment must exist before their setters are called.
        adFragment = (FtAd) fm.findFragmentById(R.id.ft_payment_ad);
        adFragment.setAdPage(EtAdPosition.AdPage.PAY_MODE);
        amountFragment = (FtCashierAmount) fm.findFragmentById(R.id.ft_payment_order_amout);
        giftCardFragment = (FtCashierGiftCard) fm.findFragmentById(R.id.ft_payment_gift_card);
        balanceFragment = (FtCashierBalance) fm.findFragmentById(R.id.ft_payment_amout_pay);
        payMethodTitleFragment = (FtCashierPayMethodTitle) fm.findFragmentById(R.id.ft_payment_pay_way_title);
        payMethodFragment = (FtCashierPayMethod) fm.findFragmentById(R.id.ft_payment_pay_way);
        // Selections in the pay-method list arrive in onPayMethodChanged.
        payMethodFragment.setListener(this);
    }

    private void readIntentParams() {
        Intent intent = activity.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    // Bundle.getString yields null for extras that are not strings, so such keys
                    // are stored with null values.
                    String value = bundle.getString(key);
                    params.put(key, value);
                }
            }
        }
    }

    public void requestCashierData(boolean showLoading) {
        // With no extras no request is sent, and the content stays hidden.
        if (params == null || params.size() == 0) {
            return;
        }
        showProgressDialog();
        BuyFlowApi2.getCashierInfo(activity, params, new AmountPayListener(this, showLoading));
    }

    /**
     * 绘制收银台页面
     */
    final void bindCashierData() {
        // The pay button stays disabled until onPayMethodChanged reports a payment other than
        // NONE.
        mPayBtn.setEnabled(false);
        if (null != cashierData) {
            // The helper gets the raw options and matrices, initMatrix runs, and getCurMatrix then
            // supplies the matrix shared with the balance, pay-method and title children.
            payMatrixHelper.setData(cashierData.pay_method, cashierData.opt_balance, cashierData.opt_giftcard, cashierData.pay_matrix);
            payMatrixHelper.initMatrix();
            payMatrix = payMatrixHelper.getCurMatrix();
            mContentVg.setVisibility(View.VISIBLE);
            // 绑定订单金额
            amountFragment.setAmount(cashierData.total_fee);
            // 绑定余额支付信息
            balanceFragment.bindData(cashierData.opt_giftcard, cashierData.opt_balance, payMatrix);
            // 绑定礼品卡信息
            giftCardFragment.setGiftCard(cashierData.opt_giftcard);
            // 绑定支付方式信息
            payMethodFragment.setData(cashierData.pay_method, payMatrix);
            payMethodTitleFragment.setData(cashierData.pay_matrix, payMatrix);
        }
    }

    @Override
    protected void handleEvent(int event, Bundle data) {
        super.handleEvent(event, data);
        switch (event) {
            case 6001: // 当前支付组合数据发生变化
                // Replaces the current matrix, so the next submit uses the matrix from the event.
                payMatrix = (PayMatrix) data.getSerializable("key_cur_matrix_change");
                break;
            case 10011:
                requestCashierData(false); // 重新请求收银台数据
                break;
            case 13002: // 点击支付方式
                // Re-runs the helper with the last selection, taking the open-all flag from the
                // event instead of the helper's own.
                boolean clickOpenAll = data.getBoolean("key_click_open_all_method");
                payMatrixHelper.onPayMethodSelected(selectedPayMethod, payMatrix, hbItem, payment, clickOpenAll);
                break;
        }
    }

    @Override
    public void onPayMethodChanged(PAYMENT payment, PayMethod.PayMethodItemBean item) {
        // Example: a first call with payment A only clears firstSelection; a later call with
        // payment B sets methodChanged, and later calls leave it true.
        if (!methodChanged && !firstSelection) {
            methodChanged = this.payment != payment;
        }
        this.firstSelection = false;
        this.selectedPayMethod = item;
        this.payment = payment;
        // The instalment item follows the chosen item and is null when the item is null.
        this.hbItem = item == null ? null : item.aliyHbItem;
        payMatrixHelper.onPayMethodSelected(selectedPayMethod, payMatrix, hbItem, this.payment, payMatrixHelper.openAllMethods);
        if (null != mPayBtn) {
            mPayBtn.setEnabled(PAYMENT.NONE == this.payment ? false : true);
        }
    }

    private String getPaymentStatName() {
        String paymentStatName = null;
        if (payment != null) {
            paymentStatName = payment.getText();
            // Example: with no change of method, an id equal to ANT_PAY's text and fenqi 3, the
            // name becomes detail_alipayhbapp_3; otherwise it is the payment text, or null when
            // there is no payment.
            if (!methodChanged && selectedPayMethod != null && PAYMENT.ANT_PAY.getText().equals(selectedPayMethod.id) && selectedPayMethod.aliyHbItem != null) {
                paymentStatName = "detail_alipayhbapp_" + selectedPayMethod.aliyHbItem.fenqi;
            }
        }
        return paymentStatName;
    }

    @OnClick(R.id.gosubmit_pay)
    public void onClick() {
        // While the button reports a submit in progress, taps only show a toast.
        if (mPayBtn.isSubmitting()) {
            ToastUtil.showToast(activity, "正在提交，不要心急哟");
        } else {
            StatisticsTracker.onEvent(activity, "支付方式选择页", "确认支付按钮点击量");
            StatisticsTracker.trackClick("confirm_pay", "pay_mode", System.currentTimeMillis(), "", "");
            if (PAYMENT.NONE == payment) {
                showTipDialog(SdkConfig.DIALOG_TITLE, "不支持的支付方式");
            } else if (payMatrix == null) {
                ToastUtil.showToast(activity, "payMatrix 为空了");
            } else {
                if (null == paySubmitHelper) {
                    // The processor is created on the first submit and reused, so onActivityResult
                    // forwards results to the same instance.
                    paySubmitHelper = new CashierPayProcessor(activity);
                }
                HashMap<String, String> condition = new HashMap<>();
                condition.put("raw_req", cashierData.raw_req);
                condition.put("pay_method", payment.getText());
                // Gift card and balance amounts are sent only when opt_giftcard or opt_balance is
                // 1, otherwise 0 is sent; the same two flags are passed to submitPay.
                condition.put("use_giftcard", payMatrix.opt_giftcard == 1 ? String.valueOf(payMatrix.use_giftcard) : "0");
                condition.put("use_balance", payMatrix.opt_balance == 1 ? String.valueOf(payMatrix.use_balance) : "0");
                // The instalment count is added only for ANT_PAY with a selected instalment item.
                if (PAYMENT.ANT_PAY == payment && hbItem != null) {
                    condition.put("alipay_hb", String.valueOf(hbItem.fenqi));
                }
                paySubmitHelper.submitPay(getPaymentStatName(), payMatrix.opt_giftcard == 1, payMatrix.opt_balance == 1, condition, new PayCallback());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (paySubmitHelper != null) {
            // Results that arrive before any submit are dropped.
            paySubmitHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private class ScrollLayoutListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // When the scroll view's measured height equals its maximum, the submit bar gets a
            // top-line background; otherwise the background is transparent.
            boolean isScrollStatusChanged = v.getMeasuredHeight() == AutoHeightScrollView.maxHeight;
            int resId = isScrollStatusChanged ? R.drawable.bg_rectangle_top_line : R.color.transparent;
            mGoSubmitPayLl.setBackgroundResource(resId);
        }
    }

    private class PayCallback implements CashierPayProcessor.PayResultListener {
        @Override
        public void onPayApiFailed(ApiResponseData parser) {
            // The cast expects the processor to pass a CashierSubmitParser or null.
            showSubmitError((CashierSubmitParser) parser);
        }

        public void showSubmitError(final CashierSubmitParser parser) {
            ToastUtil.showToast(activity, parser == null ? "支付失败" : parser.message);
        }

        /**
         * Third-party success and failure both close the activity, while cancel and waiting only
         * show a toast.
         */
        @Override
        public void onThirdPaySuccess() {
            activity.finish();
        }

        @Override
        public void onThirdPayCancel() {
            ToastUtil.showToast(activity, "用户取消支付");
        }

        @Override
        public void onThirdPayFail() {
            activity.finish();
        }

        @Override
        public void onThirdPayWait() {
            ToastUtil.showToast(activity, "支付进行中");
        }
    }
}
