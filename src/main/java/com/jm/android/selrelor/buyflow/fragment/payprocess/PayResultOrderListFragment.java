/*
 * Lists order groups on the payment-result page and lets the user pay a group again. showOrders
 * fills the adapter and then sizes the list to its content. A tap on a group's status button
 * records two events and calls payOrders with that group's order ids and is_onekey 0. payOrders
 * shows the host activity's progress dialog and starts the pay request with an OrderPayCallback.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.adapter.payprocess.PayResultOrderListAdapter;
import com.jm.android.selrelor.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.selrelor.buyflow.callback.PayResultCallback;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;
import com.jm.android.selrelor.buyflow.network.BuyFlowApi2;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class PayResultOrderListFragment extends BaseBuyFlowFragment implements View.OnClickListener {

    @BindView(R.id.payment_result_order_listview)
    ListView paymentResultListView;
    PayResultCallback callback;

    @Override
    protected int getLayoutId() {
        return R.layout.payment_result_order_list;
    }

    @Override
    protected void initView(View view) {
    }

    /**
     * The callback is stored before the adapter is filled. The first call creates the adapter,
     * later calls replace its data, and both paths end by resizing the list.
     */
    public void showOrders(ArrayList<ETPayStatus.PayResultGroup> list, PayResultCallback cb) {
        callback = cb;
        PayResultOrderListAdapter adapter = (PayResultOrderListAdapter) paymentResultListView.getAdapter();
        if(adapter == null)
        {
            adapter = new PayResultOrderListAdapter(getActivity(), this);
            paymentResultListView.setAdapter(adapter);
            adapter.setData(list);
        }else
        {
            adapter.setData(list);
        }
        fitListHeight();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both tracking calls run before the tag is read, so they fire even when the tag is null.
        switch (v.getId()) {
            case R.id.order_status_button:
                StatisticsTracker.trackEvent(getActivity(), "new_支付失败_再次支付_点击");
                StatisticsTracker.track("app_payment_status_pay_click", null, getActivity());
                ETPayStatus.PayResultGroup group = (ETPayStatus.PayResultGroup) v.getTag();
                if (group != null) {
                    payOrders(group.order_ids, "0");
                }

                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The host activity must be a BuyFlowBaseActivity and the fragment's view must exist, or the
     * cast or getView fails.
     */
    public void payOrders(String order_ids, String is_onekey) {
        ((BuyFlowBaseActivity)getActivity()).showProgressDialog();
        BuyFlowApi2.pay(getView().getContext(), order_ids, is_onekey, new OrderPayCallback(PayResultOrderListFragment.this,order_ids));
    }

    /**
     * Builds each row fresh with getView and measures it with an unspecified spec (0, 0), then
     * sums the heights. For example, three rows of 120 px give 360. The adapter must already be
     * set. The list's layout params are replaced with full width and that total.
     */
    public void fitListHeight() {
        int totalHeight = 0;
        for (int i = 0, len = paymentResultListView.getAdapter().getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = paymentResultListView.getAdapter().getView(i, null, paymentResultListView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight
                + (0));

        paymentResultListView.setLayoutParams(params);
    }
}
