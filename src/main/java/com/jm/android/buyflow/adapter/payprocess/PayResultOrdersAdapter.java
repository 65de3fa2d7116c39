/*
 * Lists the orders shown on the payment result screen, one row for each
 * ETPayStatus.PayResultOrders. Each row fills a nested ListView with the order's goods through
 * PayResultDetailAdapter. It then sets that ListView's height to the sum of its measured rows, so
 * all goods appear inside the outer list. The row shows the total quantity and the price, and it
 * shows a payment-method block only for cash on delivery. For repayable orders it shows a repay
 * button tagged with the order id, and the button calls the listener given to the constructor.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;

/**
 * 支付结果页的订单列表
 */

public class PayResultOrdersAdapter extends BaseListAdapter2 {

    private Context context;
    private View.OnClickListener clickListener;

    /**
     * Rows are inflated from context, but this constructor sets no context or listener.
     */
    public PayResultOrdersAdapter() {
    }

    public PayResultOrdersAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected BaseListViewHolder createViewHolder(int position) {
        return createViewHolder5(position);
    }

    @Override
    protected View createItemView(int position) {
        return LayoutInflater.from(context).inflate(R.layout.bf_payresult_orderlist_item, null);
    }

    protected PayResultOrdersVH createViewHolder5(int position) {
        return new PayResultOrdersVH();
    }

    public class PayResultOrdersVH extends BaseListViewHolder {
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.order_id)
        TextView oderId;
        @BindView(R.id.order_fail_reason)
        TextView failedReason;
        @BindView(R.id.order_layout)
        View orderLayout;
        @BindView(R.id.cash_count)
        TextView itemPrice;
        @BindView(R.id.shipping_desc)
        TextView shippingDesc;
        @BindView(R.id.cash_title)
        TextView cash_title;
        @BindView(R.id.paystatus_list)
        ListView paystatus_list;
        @BindView(R.id.goto_repay)
        TextView goto_repay;
        @BindView(R.id.layout_paymethod)
        View layout_paymethod;
        @BindView(R.id.payment_title)
        TextView payment_title;
        @BindView(R.id.payment_method)
        TextView payment_method;
        @BindView(R.id.order_fail_reason_line)
        View order_fail_reason_line;

        @Override
        public void bind(Object obj, int position) {

            final ETPayStatus.PayResultOrders items = (ETPayStatus.PayResultOrders) obj;
            itemTitle.setText(items.order_id);
            // oderId is hidden and only receives the order id text later; the id the user sees is
            // in itemTitle.
            oderId.setVisibility(View.GONE);
            // Each bind creates a new detail adapter, so a recycled row never keeps the goods of
            // the order it showed before.
            PayResultDetailAdapter adapter = new PayResultDetailAdapter(context);
            adapter.setItems(items.items);
            paystatus_list.setAdapter(adapter);
            // This must come after setAdapter, because it reads the row count and the row views
            // through the ListView's adapter.
            adjustListHeight(paystatus_list, adapter);

            StringBuilder builder = new StringBuilder();
            int count = 0;
            if (items.items != null) {
                for (ETPayStatus.PayResultItemDetails item : items.items) {
                    // Quantities are strings and are added through StringUtils.toInt; items with
                    // quantities "2" and "3" give the label "共 5 件  ".
                    count += StringUtils.toInt(item.quantity);
                }
            }

            builder.append("共 " + count + " 件  ");
            // Only the cash-on-delivery method "货到付款" shows the payment-method block and labels
            // the amount as payable ("应付款"); every other method labels it as the total ("合计").
            if ("货到付款".equalsIgnoreCase(items.payment_method)) {
                layout_paymethod.setVisibility(View.VISIBLE);
                builder.append("应付款");
            } else {
                layout_paymethod.setVisibility(View.GONE);
                builder.append("合计");
            }
            cash_title.setText(builder);

            oderId.setText(items.order_id);

            // A total price of "-1" hides the price block. The price text is still set below, from
            // an empty string when the total is null or empty.
            if ("-1".equals(items.total_price)) {
                orderLayout.setVisibility(View.GONE);
            } else {
                orderLayout.setVisibility(View.VISIBLE);
            }

            itemPrice.setText(BuyflowUtils.formatPrice(TextUtils.isEmpty(items.total_price) ? "" : items.total_price));

            // Orders that cannot be repaid show the shipping text and hide the fail reason, its
            // divider line and the repay button.
            if (!items.repayable) {
                shippingDesc.setVisibility(View.VISIBLE);
                failedReason.setVisibility(View.GONE);
                order_fail_reason_line.setVisibility(View.GONE);
                goto_repay.setVisibility(View.GONE);
            } else {
                // This impression event fires on every bind of a repayable row, so each time the
                // row is bound again it counts again.
                AnalyticsTracker.trackEvent(context, "new_支付失败_再次支付_展示");
                shippingDesc.setVisibility(View.GONE);
                goto_repay.setVisibility(View.VISIBLE);
                // The tag carries the order id, which is how the shared click listener receives
                // the id of the order being repaid.
                goto_repay.setTag(items.order_id);
                goto_repay.setOnClickListener(clickListener);
            }
        }
    }


    // Measures every row so the nested ListView is laid out at its full height
    private void adjustListHeight(ListView payStatusListView, BaseAdapter payStatusAdapter){
        // Each row is built with a null convertView and measured with 0,0, which is the
        // UNSPECIFIED mode, and the divider height is added per row. If measuring throws, a fixed
        // dpToPx(70 + 3.4f) is used for that row instead. For example, two rows of 200 px with 2
        // px dividers give 404 px.
        if (payStatusAdapter != null){
            int totalHeight = 0;
            for (int i = 0; i < payStatusListView.getCount(); i++){
                View listItem = payStatusListView.getAdapter().getView(i, null, payStatusListView);
                if (listItem != null){
                    try {
                        listItem.measure(0, 0);
                        totalHeight += (listItem.getMeasuredHeight() + payStatusListView.getDividerHeight());
                    }catch (Exception e){
                        totalHeight += (ScreenUtils.dpToPx(70 + 3.4f) + payStatusListView.getDividerHeight());
                    }
                }
            }
            // Replaces the ListView's layout params with LinearLayout params that fill the width
            // and use the computed pixel height.
            payStatusListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight));
        }
    }
}
