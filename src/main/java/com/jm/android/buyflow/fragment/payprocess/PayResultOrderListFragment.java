/*
 * Shows a list of payment result groups and lets the user retry payment for one of them. setData
 * keeps the data source, creates or reuses the list adapter with this fragment as its click
 * listener, and then sizes the ListView to fit every row. A click on a row's order status button
 * reads that row's group from the view tag and calls payOrder with check status "0". The response
 * then opens a jump URL, shows a confirm dialog that retries with "1", or shows a toast. The host
 * activity must be a BuyFlowBaseActivity, because the loading indicator is shown and hidden
 * through a cast to it.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.buyflow.adapter.payprocess.PayResultOrderListAdapter;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.callback.PayFlowContract;
import com.jm.android.buyflow.callback2.Refreshable;
import com.jm.android.buyflow.dialog.MessageDialog;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.paylib.api.PayApi;
import com.jm.android.selrelor.paylib.entity.EtPayOrder;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.selrelor.paylib.request.PayResponseListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class PayResultOrderListFragment extends BuyFlowBaseFragment implements View.OnClickListener {

    /**
     * Filled in by the generated binding class and cleared on unbind, so it is null before binding
     * and after unbinding.
     */
    @BindView(R2.id.payment_result_order_listview)
    ListView paymentResultListView;

    /**
     * Replaced on every setData call.
     */
    PayFlowContract dataSource;

    @Override
    protected int getLayoutId() {
        return R.layout.bf_payment_result_order_list;
    }

    @Override
    protected void initViews(View view) {

    }

    /**
     * Call only after views are bound, because the list view is dereferenced straight away.
     */
    public void setData(ArrayList<ETPayStatus.PayResultGroup> items, PayFlowContract dataSource) {
        this.dataSource = dataSource;

        // The first call creates the adapter and passes this fragment as the listener, so row
        // button clicks reach onClick. Later calls keep that adapter and only replace its items.
        PayResultOrderListAdapter adapter = (PayResultOrderListAdapter) paymentResultListView.getAdapter();
        if (adapter == null) {
            adapter = new PayResultOrderListAdapter(getActivity(), this);
            paymentResultListView.setAdapter(adapter);

            adapter.setItems(items);
        } else {
            adapter.setItems(items);
        }
        // Re-measures after every item change so the list's fixed height matches the new row
        // count.
        adjustListViewHeight();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The enter and exit calls bracket the whole handler, so exit runs even for clicks on
        // other views.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int i = view.getId();
        if (i == R.id.order_status_button) {
            AnalyticsTracker.trackEvent(getActivity(), "new_支付失败_再次支付_点击");
            AnalyticsTracker.trackSensorsEvent("app_payment_status_pay_click", null, getActivity());
            // The group comes from the clicked view's tag. Without a tag the click is tracked but
            // no request is sent.
            ETPayStatus.PayResultGroup data = (ETPayStatus.PayResultGroup) view.getTag();
            if (data != null) {
                // The first attempt sends check status "0". Only the dialog's retry button sends
                // "1".
                payOrder(data.order_ids, "0");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Needs a live view and a BuyFlowBaseActivity host when called. Each callback checks whether
     * the activity still exists before touching the UI.
     */
    public void payOrder(final String order_ids, final String check_status) {
        ((BuyFlowBaseActivity) getActivity()).showLoading();
        PayApi.payOrder(getView().getContext(), order_ids, check_status, new PayResponseListener<BaseParser<EtPayOrder>>() {
            @Override
            public void onSuccess(BaseParser<EtPayOrder> responseData) {
                // The fragment may be detached or the activity finishing by the time the response
                // arrives, so the callback exits without touching any views.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ((BuyFlowBaseActivity) getActivity()).hideLoading();
                EtPayOrder order = responseData.data;
                if (order != null) {
                    // Code 1 with a jump URL navigates and finishes. Code 2 with a message opens
                    // the dialog. Code -1 with a message shows a toast. Any other combination only
                    // hides the loading indicator.
                    if (order.code == 1 && !TextUtils.isEmpty(order.jump_url)) {
                        Router.create(order.jump_url).start(getActivity());
                        // Records the target page on the result activity before it finishes.
                        if (getActivity() instanceof PaymentResultActivity){
                            ((PaymentResultActivity)getActivity()).setNextPage(order.jump_url);
                        }
                        getActivity().finish();
                    } else if (order.code == 2 && !TextUtils.isEmpty(order.msg)) {
                        MessageDialog dialog = new MessageDialog.MessageDialogBuilder(getActivity())
                                .setTitle("小美提示")
                                .setMessage(order.msg)
                                .setCancelable(true)
                                .setRightButtonText("立即支付")
                                .setRightButtonListener(new Refreshable() {
                                    @Override
                                    public void refresh() {
                                        // Retries with the same order ids and check status "1".
                                        // Its response goes through this same callback, so it can
                                        // open the dialog again.
                                        payOrder(order_ids, "1");
                                    }
                                })
                                .setLeftButtonText("查看订单")
                                .setLeftButtonListener(new Refreshable() {
                                    @Override
                                    public void refresh() {
                                        String jumpUrl = String.format("%s?category=%s", "jumeimall://page/account/order/type", "unpaid");
                                        Router.create(jumpUrl).start(getActivity());
                                        if (getActivity() instanceof PaymentResultActivity){
                                            ((PaymentResultActivity)getActivity()).setNextPage(jumpUrl);
                                        }
                                        getActivity().finish();
                                    }
                                })
                                .create();
                        dialog.show();
                    } else if (order.code == -1 && !TextUtils.isEmpty(order.msg)) {
                        showToast(order.msg);
                    }
                }
            }

            @Override
            public void onFail(BaseParser<EtPayOrder> responseData) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ((BuyFlowBaseActivity) getActivity()).hideLoading();
                // A null failure response only hides the loading indicator and shows no message.
                if (responseData != null) {
                    showToast(responseData.getMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ((BuyFlowBaseActivity) getActivity()).hideLoading();
                // Only the message is shown. The error code does not change the handling.
                showToast(errorMsg);
            }
        });
    }

    /**
     * 动态设置listView的高度
     *
     */
    public void adjustListViewHeight() {
        // Adds up the natural height of each row. Every row is built fresh through getView with no
        // recycled view and measured with unspecified specs. For example, three rows of 120 px
        // give a height of 360 px. The adapter must already be set, so setData calls this only
        // after attaching it.
        int totalHeight = 0;
        for (int i = 0, len = paymentResultListView.getAdapter().getCount(); i < len; i++) {
            View listItem = paymentResultListView.getAdapter().getView(i, null, paymentResultListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        totalHeight += 0;
        // Replaces the list's layout params with a fixed height and full parent width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
        paymentResultListView.setLayoutParams(params);
    }
}
