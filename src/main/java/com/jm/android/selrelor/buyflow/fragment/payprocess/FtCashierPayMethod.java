/*
 * Holds the cashier's payment methods in one list widget, chosen by the activity's buy-flow flag.
 * setData stores the method list and a PayMatrix, shows or hides the container, creates the widget
 * once, attaches it and fills it. Later matrix changes arrive as event 6001 and only refresh the
 * existing widget. Tapping show-more unfolds the folded methods and sends event 13002.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMethod;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;
import com.jm.android.selrelor.buyflow.wight.BaseLayoutWight;
import com.jm.android.selrelor.buyflow.wight.PayMethodAntItemLayoutWight;
import com.jm.android.selrelor.buyflow.wight.PayMethodAntStageLayoutWight;
import com.jm.android.selrelor.pojo.PAYMENT;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.jumeisdk.SdkConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FtCashierPayMethod extends BaseBuyFlowFragment {

    public static final Map<PAYMENT, String> PAYMENT_LABELS = new HashMap<PAYMENT, String>();

    static {
        PAYMENT_LABELS.put(PAYMENT.COD, "货到付款");
        PAYMENT_LABELS.put(PAYMENT.BALANCE, "余额支付");
        PAYMENT_LABELS.put(PAYMENT.ALIPAY_CLIENT, "支付宝客户端支付");
        PAYMENT_LABELS.put(PAYMENT.WEIXIN_CLIENT, "微信支付");
        PAYMENT_LABELS.put(PAYMENT.ANT_PAY, "蚂蚁花呗");
    }

    @BindView(R.id.buy_flow_ft_pay_way_vg)
    LinearLayout mPayWayVg;
    @BindView(R.id.pay_way_show_more)
    View mPayWayShowMore;

    private BuyFlowBaseActivity activity;

    private List<PayMethod.PayMethodItemBean> methodItems;
    private BaseLayoutWight payWayWight;
    private PayMatrix matrix;
    private BaseLayoutWight.PaymentSelectListener listener;

    public void setListener(BaseLayoutWight.PaymentSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.buyflow_ft_cashier_pay_method;
    }

    @Override
    protected void initViews(View parent) {
        // The host must be a BuyFlowBaseActivity, or the cast throws. Its getBuyFlowFlag is read
        // later.
        activity = (BuyFlowBaseActivity) getActivity();
        if (!SdkConfig.weixinPayEnabled) {
            // PAYMENT_LABELS is static, so this removal holds for every instance for the rest of
            // the process.
            PAYMENT_LABELS.remove(PAYMENT.WEIXIN_CLIENT);
        }
    }

    /**
     * Must come after initViews, because createWight needs activity and the later steps use bound
     * views. A null method gives a null list, which hides the container.
     */
    public void setData(PayMethod method, PayMatrix cMatrix) {
        methodItems = method != null ? method.list : null;
        matrix = cMatrix;
        updateVisibility();

        // 初始化付款控件
        createWight();

        // 添加布局到当前控键
        attachWight();

        // 给控件填充数据
        bindWight();
    }

    /**
     * Builds the widget only once per fragment. Flag 0 gives the item layout, flag 1 the stage
     * layout, and any other flag leaves no widget.
     */
    public void createWight() {
        if (payWayWight == null) {
            int buyFlowFlag = activity.getBuyFlowFlag();
            switch (buyFlowFlag) {
                case 0:
                    payWayWight = new PayMethodAntItemLayoutWight(getActivity());
                    break;
                case 1:
                    payWayWight = new PayMethodAntStageLayoutWight(getActivity());
                    break;
                default:
                    break;
            }
        }
    }

    public void attachWight() {
        // The listener is read on each attach, so one set after setData reaches the widget only on
        // the next setData.
        if (payWayWight != null) {
            payWayWight.setListener(listener);
            // Removing before adding lets bindData run repeatedly. addView throws if the child
            // already has a parent.
            mPayWayVg.removeView(payWayWight);
            mPayWayVg.addView(payWayWight, 0);
        }
    }

    private void bindWight() {
        updateShowMore();

        // 复原付款控件状态
        payWayWight.clearItems();

        payWayWight.bindData(methodItems, matrix);
    }

    // 更新折叠显示状态
    private void updateShowMore() {
        // Show-more appears when any method has fold equal to 1. Example: folds 0,1,0 stop at the
        // second item and show it, while all 0 hide it. An empty list, or any element that is not
        // a PayMethodItemBean, leaves the control and the tracking untouched.
        boolean haveFold = false;
        if (!isMethodListEmpty()) {
            for (Object item : methodItems) {
                if (item instanceof PayMethod.PayMethodItemBean) {
                    PayMethod.PayMethodItemBean methodItemBean = (PayMethod.PayMethodItemBean) item;
                    if (methodItemBean != null && methodItemBean.fold == 1) {
                        haveFold = true;
                        break;
                    }
                } else {
                    return;
                }
            }
            mPayWayShowMore.setVisibility(haveFold ? View.VISIBLE : View.GONE);

            // With flag 0, this event is tracked each time the fold state is recomputed, whether
            // or not the control shows.
            if (activity.getBuyFlowFlag() == 0) {
                StatisticsTracker.trackEvent("click_more_payment", null, activity);
            }
        }
    }

    @Override
    protected void handleEvent(int eventKey, Bundle data) {
        super.handleEvent(eventKey, data);

        switch (eventKey) {
            // The matrix comes under key_cur_matrix_change, as
            // FtCashierPayMethodTitle.sendMatrixChange sends it. The widget is refreshed in place,
            // not rebuilt.
            case 6001:
                // 付款方式列表改变
                matrix = (PayMatrix) data.getSerializable("key_cur_matrix_change");
                updateVisibility();
                if (payWayWight != null) {
                    payWayWight.refreshFor(matrix);
                }
                break;
        }
    }

    @OnClick(R.id.pay_way_show_more)
    public void onClick() {
        if (activity.getBuyFlowFlag() == 0) {
            StatisticsTracker.trackEvent("show_more_payment", null, activity);
        }

        // The control is hidden at once and reappears only when setData finds folded methods
        // again.
        mPayWayShowMore.setVisibility(View.GONE);
        if (payWayWight != null) {
            payWayWight.resetFolds();
        }
        sendOpenAllMethods();
    }

    private void sendOpenAllMethods() {
        Bundle data = new Bundle();
        data.putBoolean("key_click_open_all_method", true);
        sendEvent(13002, data);
    }

    private void updateVisibility() {
        // Shown only with a non-empty list, a matrix and use_online above zero. For example,
        // use_online 0 hides it even when methods are present.
        boolean show = !isMethodListEmpty() && matrix != null && !(matrix.use_online <= 0);
        mPayWayVg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private boolean isMethodListEmpty() {
        return methodItems == null || methodItems.size() == 0;
    }
}
