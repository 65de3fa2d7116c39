/*
 * Lists order groups on the payment result screen, one row per ETPayStatus.PayResultGroup. Each
 * row has a title, a status, an item count, a styled total, a horizontal strip of its items and an
 * optional action button. Each bind builds a fresh PayResultOrderListDetailAdapter for the strip
 * from the group's items. Button clicks go to the listener passed in, which can read the group
 * from the button's tag.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.uiwidget.HorizontalListViewForClick;

public class PayResultOrderListAdapter extends BaseListAdapter2 {
    private Context context;
    /**
     * One listener serves all rows and tells groups apart by the button tag.
     */
    private View.OnClickListener clickListener;

    public PayResultOrderListAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected View createItemView(int index) {
        return LayoutInflater.from(context).inflate(R.layout.bf_payment_result_order_list_item, null);
    }

    @Override
    protected BaseListViewHolder createViewHolder(int type) {
        return createHolder(type);
    }

    protected PayResultOrderListVH createHolder(int type) {
        return new PayResultOrderListVH();
    }

    public class PayResultOrderListVH extends BaseListViewHolder {
        @BindView(R.id.order_number) TextView orderNumber;
        @BindView(R.id.order_status) TextView orderStatus;
        @BindView(R.id.order_status_button) TextView orderStatusButton;
        @BindView(R.id.order_product_layout) HorizontalListViewForClick orderProductListView;
        @BindView(R.id.order_quantity) TextView orderQuantity;
        @BindView(R.id.order_total_price) TextView orderTotalPrice;

        @Override
        public void bind(Object data, int position) {
            // Any other item type fails here with ClassCastException.
            ETPayStatus.PayResultGroup good = (ETPayStatus.PayResultGroup) data;
            orderNumber.setText(good.group_title);
            orderStatus.setText(good.sub_title);
            orderQuantity.setText("共"+good.quantity + "件");
            String string = "合计 ¥" + good.total_price;
            SpannableStringBuilder cashCouponsCardDescBuilder = new SpannableStringBuilder(string);
            // The span starts at index 3, the currency sign, and runs to the end. For a
            // total_price of "99.00" the text has 9 characters, and indices 3 to 9 get the price
            // style.
            cashCouponsCardDescBuilder.setSpan(new TextAppearanceSpan(context, R.style.bf_ShopcarPriceMiddle), 3, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            orderTotalPrice.setText(cashCouponsCardDescBuilder);

            // A new detail adapter is made on every bind, so a reused row never shows another
            // group's items.
            PayResultOrderListDetailAdapter payResultOrderListDetailAdapter = new PayResultOrderListDetailAdapter(context);
            payResultOrderListDetailAdapter.setItems(good.items);
            orderProductListView.setAdapter(payResultOrderListDetailAdapter);

            // Only null hides the button. An empty label still shows it.
            if(good.button_txt!=null){
                // The display event is logged on every bind that shows the button, so rebinding
                // the same row logs it again.
                AnalyticsTracker.trackEvent(context, "new_支付失败_再次支付_展示");
                orderStatusButton.setVisibility(View.VISIBLE);
                orderStatusButton.setTag(good);
                orderStatusButton.setText(good.button_txt);
                orderStatusButton.setOnClickListener(clickListener);
            }else{
                orderStatusButton.setVisibility(View.GONE);
            }
        }

    }
}
