/*
 * Shows the payment-failed screen as a passive view driven by a PaymentResultFailPresenter. The
 * presenter is handed in through setPresenter and started from setupView. It then pushes text and
 * data back through the set and show methods. The reminder, notice and order-list sections are
 * passed to child fragments that are looked up by id in this fragment's layout. Clicks on the two
 * buttons go to the presenter, and statistics tags are sent to StatisticsTracker along with the
 * host activity.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.contract.payfail.PaymentResultFailPresenter;
import com.jm.android.selrelor.buyflow.contract.payfail.PaymentResultFailView;
import com.jm.android.selrelor.buyflow.callback.PayResultCallback;
import com.jm.android.selrelor.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 支付失败
 */
@NBSInstrumented
public class PaymentResultFailFragment extends BaseBuyFlowFragment implements PaymentResultFailView {

    /**
     * Bound from R.id.failed_tips by PaymentResultFailFragment_ViewBinding; it is null again after
     * that binding's unbind runs.
     */
    @BindView(R.id.failed_tips)
    TextView failTipTextView;

    @BindView(R.id.look_order)
    TextView mLookOrder;

    @BindView(R.id.goto_main)
    TextView mGotoMain;

    PaymentResultFailPresenter presenter;

    @Override
    public Activity getHostActivity(){
        return super.getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_result_fail;
    }

    public static PaymentResultFailFragment newInstance(){
        PaymentResultFailFragment paymentResultFailFragment = new PaymentResultFailFragment();
        return paymentResultFailFragment;
    }

    /**
     * Shows the failure message first and then starts the presenter. If setPresenter has not been
     * called by the time the view is set up, start never runs and nothing is loaded.
     */
    @Override
    protected void setupView(View contentView) {
        showMessage("支付失败");
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void showPaidMessage(ETPayStatus.MessagePaid messagePaid) {
        // The cast assumes the layout declares a PayResultReminderFragment under
        // R.id.reminder_fragment in this fragment's child manager.
        PayResultReminderFragment reminderFragment = (PayResultReminderFragment) getChildFragmentManager().findFragmentById(R.id.reminder_fragment);
        reminderFragment.showReminder(messagePaid);
    }

    @Override
    public void showNotice(ETPayStatus.Notice notice) {
        // Passes the host activity along with the notice, so the fragment must still be attached
        // when the presenter calls this.
        PayResultKindlyReminderFragment kindlyReminderFragment = (PayResultKindlyReminderFragment) getChildFragmentManager().findFragmentById(R.id.kindly_reminder_fragment);
        kindlyReminderFragment.showNotice(getActivity(),notice);
    }

    @Override
    public void showOrderList(ArrayList<ETPayStatus.PayResultGroup> orders, PayResultCallback payResultCallback) {
        // Expects a PayResultOrderListFragment at R.id.order_list_fragment; the callback is handed
        // through unchanged so order rows can report back to the presenter.
        PayResultOrderListFragment orderListFragment = (PayResultOrderListFragment) getChildFragmentManager().findFragmentById(R.id.order_list_fragment);
        orderListFragment.showOrders(orders,payResultCallback);
    }

    @Override
    public void setFailTip(CharSequence text){
        // Null or empty text keeps whatever label the layout already shows instead of blanking it;
        // the two setters below follow the same rule.
        if(!TextUtils.isEmpty(text)) {
            failTipTextView.setText(text);
        }
    }

    @Override
    public void setLookOrderText(CharSequence text){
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
     * Both buttons share this handler, and each branch is skipped when no presenter is set. The
     * tracing enter and exit calls bracket the handling so the click is recorded around the
     * presenter call.
     */
    @OnClick({R.id.look_order, R.id.goto_main})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.look_order:
                if (presenter != null) presenter.onLookOrderClick();
                break;

            case R.id.goto_main:
                if (presenter != null) presenter.onGotoMainClick();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * This must be called before setupView for the presenter's start to fire.
     */
    @Override
    public void setPresenter(PaymentResultFailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(String statisticsTag) {
        StatisticsTracker.trackEvent(getActivity(),statisticsTag);
    }
}
