/*
 * Shows the list of online payment methods. setPayMethod stores the method list and the pay
 * matrix, sets visibility, and creates the PayMethodAntItemLayoutWight once. It then puts the
 * widget first in the container with the listener from setPayMethodListener and loads the items
 * into it. Event 6001 replaces the matrix and passes it to the widget without reloading the list.
 * A 'show more' view appears when any method is folded; tapping it unfolds them in the widget and
 * sends event 13002.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflow.wight.BaseLayoutWight;
import com.jm.android.buyflow.wight.PayMethodAntItemLayoutWight;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.paylib.PAYMENT;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;
import com.jm.android.selrelor.paylib.entity.sub.PayMethod;
import com.jm.android.jumeisdk.AppConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FtCashierPayMethod extends BuyFlowBaseFragment {
    @BindView(R.id.ft_cashier_method_vg)
    LinearLayout mPayWayVg;
    @BindView(R.id.pay_case_show_more)
    View mPayWayShowMore;

    private BuyFlowBaseActivity activity;
    private List<PayMethod.PayMethodItemBean> payMethodList;
    private BaseLayoutWight payMethodWight;
    private BaseLayoutWight.OnPayMethodChooseListener listener;
    private PayMatrix payMatrix;

    /**
     * Static and mutable, so a removal made by one instance is seen by every instance and is never
     * undone.
     */
    public static final Map<PAYMENT, String> payMethodNames = new HashMap<>();

    static {
        payMethodNames.put(PAYMENT.COD, "货到付款");
        payMethodNames.put(PAYMENT.BALANCE, "余额支付");
        payMethodNames.put(PAYMENT.ALIPAY_CLIENT, "支付宝客户端支付");
        payMethodNames.put(PAYMENT.ALIPAY_HB_PAY, "花呗");
        payMethodNames.put(PAYMENT.WEIXIN_CLIENT, "微信支付");
        payMethodNames.put(PAYMENT.ANT_PAY, "蚂蚁花呗");
        payMethodNames.put(PAYMENT.UNION_PAY, "银联支付");
        payMethodNames.put(PAYMENT.UNION_MOBILE_PAY, "银联手机厂商支付");
    }

    public void setPayMethodListener(BaseLayoutWight.OnPayMethodChooseListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bf_ft_cashier_pay_method;
    }

    @Override
    protected void initViews(View view) {
        activity = (BuyFlowBaseActivity) getActivity();

        if (!AppConstants.weixinPayEnabled) {
            // 屏蔽微信支付
            payMethodNames.remove(PAYMENT.WEIXIN_CLIENT);
        }
    }

    /**
     * Call setPayMethodListener before this method, because attachWidget hands the listener to the
     * widget here. A null payMethod leaves an empty list, which hides the container.
     */
    public void setPayMethod(PayMethod payMethod, PayMatrix payMatrix) {
        payMethodList = payMethod != null ? payMethod.list : null;
        this.payMatrix = payMatrix;
        refreshVisibility();
        // ensureWidget has to run first, because attachWidget skips a null widget but
        // refreshPayMethods uses the widget directly.
        ensureWidget();
        attachWidget();
        refreshPayMethods();
    }

    public void ensureWidget() {
        if (payMethodWight == null) {
            payMethodWight = new PayMethodAntItemLayoutWight(getActivity());
        }
    }

    public void attachWidget() {
        if (payMethodWight != null) {
            payMethodWight.setOnPayMethodChooseListener(listener);
            // Removing before adding keeps repeated calls from adding the widget twice; removing a
            // view that is not a child does nothing.
            mPayWayVg.removeView(payMethodWight);
            mPayWayVg.addView(payMethodWight, 0);
        }
    }

    private void refreshPayMethods() {
        updateShowMore();
        payMethodWight.clearAll();
        payMethodWight.setItems(payMethodList, payMatrix);
    }

    private void updateShowMore() {
        // 是否全部收起来
        if (isPayMethodEmpty()) {
            return;
        }
        boolean isFolded = false;
        // The list is typed, so the else branch below is reached only for a null element, which
        // ends the scan and leaves the show-more view as it was.
        for (Object object : payMethodList) {
            if (object instanceof PayMethod.PayMethodItemBean) {
                PayMethod.PayMethodItemBean item = (PayMethod.PayMethodItemBean) object;
                if (item != null && item.fold == 1) {
                    isFolded = true;
                    break;
                }
            } else {
                return;
            }
        }
        // Example: fold values 0, 1, 0 stop the scan at the second item and show the view, while
        // all zeros hide it. The sensors event below is recorded in both cases.
        mPayWayShowMore.setVisibility(isFolded ? View.VISIBLE : View.GONE);
        AnalyticsTracker.trackSensorsEvent("click_more_payment", null, activity);
    }

    @Override
    protected void onEvent(int what, Bundle data) {
        super.onEvent(what, data);
        switch (what) {
            // A matrix with use_online of 0 or less hides the list here.
            case 6001:
                payMatrix = (PayMatrix) data.getSerializable("key_cur_matrix_change");
                refreshVisibility();
                if (payMethodWight != null) {
                    payMethodWight.updateMatrix(payMatrix);
                }
                break;
        }
    }

    @OnClick(R.id.pay_case_show_more)
    public void onClick() {
        AnalyticsTracker.trackSensorsEvent("show_more_payment", null, activity);
        // The view hides itself after one tap and reappears only if a later setPayMethod finds
        // folded items.
        mPayWayShowMore.setVisibility(View.GONE);
        if (payMethodWight != null) {
            payMethodWight.resetFolds();
        }
        openAllMethods();
    }

    private void openAllMethods() {
        Bundle data = new Bundle();
        data.putBoolean("key_click_open_all_method", true);
        sendEvent(13002, data);
    }

    private void refreshVisibility() {
        // Example: two methods and a matrix with use_online 12.5 show the container; a null
        // matrix, an empty list or a use_online of 0 hides it.
        boolean visible = !isPayMethodEmpty() && payMatrix != null && !(payMatrix.use_online <= 0);
        mPayWayVg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean isPayMethodEmpty() {
        return payMethodList == null || payMethodList.size() == 0;
    }
}
