/*
 * Shows one card per order from a payment-status result, and each card nests a list of that
 * order's items. PayProcessBaseAdapter calls onCreateItemView to inflate a row and
 * onCreateViewHolder to get its holder. The holder's bindData fills the card from an
 * ETPayStatus.PayResultOrders, sizes the nested list with setListHeight, and shows either a
 * shipping note or a repay button. Every holder is an inner class and reads the adapter's context
 * and click listener directly.
 */
package com.jm.android.selrelor.buyflow.adapter.payprocess;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.NumberParser;

public class PayResultOrdersAdapter extends PayProcessBaseAdapter {
    
    private Context context;
    private View.OnClickListener clickListener;

    /**
     * Leaves context and clickListener null. onCreateItemView hands context to
     * LayoutInflater.from, which needs a non-null context.
     */
    public PayResultOrdersAdapter() {
    }

    public PayResultOrdersAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }
    
    @Override
    protected BaseViewHolder onCreateViewHolder(int type) {
        return createViewHolder(type);
    }
    
    @Override
    protected View onCreateItemView(int type) {
        return LayoutInflater.from(context).inflate(R.layout.payresult_orderlist_adapter_layout, null);
    }
    
    /**
     * onCreateViewHolder defers to this protected factory, so a subclass can return its own
     * holder; the type argument is not used.
     */
    protected PayResultOrdersVH createViewHolder(int type) {
        return new PayResultOrdersVH();
    }
    
    public class PayResultOrdersVH extends BaseViewHolder {
        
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
        
        @BindView(R.id.payment_title)
        TextView payment_title;
        
        @BindView(R.id.goto_repay)
        TextView goto_repay;
        
        @BindView(R.id.layout_paymethod)
        View layout_paymethod;
        
        @BindView(R.id.payment_method)
        TextView payment_method;
        
        @BindView(R.id.order_fail_reason_line)
        View order_fail_reason_line;
        
        @Override
        public void bindData(Object data, int type) {
            // The cast requires every item given to this adapter to be a PayResultOrders; any
            // other object throws ClassCastException.
            ETPayStatus.PayResultOrders orders = (ETPayStatus.PayResultOrders) data;
            itemTitle.setText(orders.order_id);
            oderId.setVisibility(View.GONE);
            // A new detail adapter is built on every bind. setListHeight must run after setAdapter
            // because it measures rows through listView.getAdapter().
            PayResultDetailAdapter pAdapter = new PayResultDetailAdapter(context);
            pAdapter.setData(orders.items);
            paystatus_list.setAdapter(pAdapter);
            setListHeight(paystatus_list, pAdapter);
            // Quantities are strings, so each one goes through NumberParser. Items with quantities
            // "2" and "3" give 5, and a null items list gives 0.
            int itemSum = 0;
            if (orders.items != null) {
                for (int i = 0; i < orders.items.size(); i++) {
                    ETPayStatus.PayResultItemDetails itemDetail = orders.items.get(i);
                    itemSum += NumberParser.parseInt(itemDetail.quantity);
                }
            }
            StringBuilder titleBuilder = new StringBuilder("共 " + itemSum + " 件  ");
            // With 5 items and the cash-on-delivery label, the title reads 共 5 件  应付款 and the
            // payment-method row is shown. Any other method, compared ignoring case, gives 共 5 件
            // 合计 and hides that row.
            if ("货到付款".equalsIgnoreCase(orders.payment_method)) {
                layout_paymethod.setVisibility(View.VISIBLE);
                titleBuilder.append("应付款");
            } else {
                layout_paymethod.setVisibility(View.GONE);
                titleBuilder.append("合计");
            }
            cash_title.setText(titleBuilder);
            oderId.setText(orders.order_id);
            // A total_price of "-1" hides the whole price block. An empty or null total is passed
            // to formatPriceWithY as an empty string.
            if ("-1".equals(orders.total_price)) {
                orderLayout.setVisibility(View.GONE);
            } else {
                orderLayout.setVisibility(View.VISIBLE);
            }
            itemPrice.setText(SelreLorBaseActivity.formatPriceWithY(TextUtils.isEmpty(orders.total_price) ? "" : orders.total_price));
            // A non-repayable order shows the shipping note and hides the failure reason, its
            // divider and the repay button. A repayable order logs a display event, hides the note
            // and shows the repay button.
            if (!orders.repayable) {
                shippingDesc.setVisibility(View.VISIBLE);
                failedReason.setVisibility(View.GONE);
                order_fail_reason_line.setVisibility(View.GONE);
                goto_repay.setVisibility(View.GONE);
            } else {
                StatisticsTracker.onEvent(context, "new_支付失败_再次支付_展示");
                shippingDesc.setVisibility(View.GONE);
                goto_repay.setVisibility(View.VISIBLE);
                // The order id is stored as the tag because every row shares one clickListener,
                // which has no other per-row data.
                goto_repay.setTag(orders.order_id);
                goto_repay.setOnClickListener(clickListener);
            }
        }
    }
    
    // Sizes the nested list to the total height of its items so it shows fully inside the outer list
    private void setListHeight(ListView listView, BaseAdapter mAdapter) {
        // Does nothing when mAdapter is null. Each row is built without a convertView and measured
        // with measure(0, 0), an UNSPECIFIED spec, so it reports its natural height; one divider
        // is added per row. Three rows of 100 px with 2 px dividers give 306 px. A row whose
        // measuring throws counts as DensityUtil2.dip2px(73.4f) plus the divider.
        if (mAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listView.getCount(); i++) {
                View mView = listView.getAdapter().getView(i, null, listView);
                if (mView != null) {
                    try {
                        mView.measure(0, 0);
                        totalHeight += mView.getMeasuredHeight() + listView.getDividerHeight();
                    } catch (Exception e) {
                        totalHeight += (DensityUtil2.dip2px(73.4f) + listView.getDividerHeight());
                    }
                    
                }
            }
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
            listView.setLayoutParams(params);
        }
        
    }
}
