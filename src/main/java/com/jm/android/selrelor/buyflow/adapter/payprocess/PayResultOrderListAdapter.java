/*
 * Shows one row per order group on the payment-result screen. Each holder writes the group title,
 * subtitle, item count and a styled total. It then builds a nested PayResultOrderListDetailAdapter
 * over the group's items for the horizontal icon strip. When the group has button text, it shows a
 * button tagged with the group and wired to the constructor's listener, and sends a tracking
 * event.
 */
package com.jm.android.selrelor.buyflow.adapter.payprocess;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.selrelor.controls.HorizontalListViewForClick;
import com.jm.android.selrelor.statistics.StatisticsTracker;

public class PayResultOrderListAdapter extends PayProcessBaseAdapter {


    public class PayResultOrderListVH extends BaseViewHolder {


        @BindView(R.id.order_number)
        TextView orderNumber;

        @BindView(R.id.order_status)
        TextView orderStatus;

        @BindView(R.id.order_product_layout)
        HorizontalListViewForClick orderProductListView;

        @BindView(R.id.order_quantity)
        TextView orderQuantity;

        @BindView(R.id.order_total_price)
        TextView orderTotalPrice;

        @BindView(R.id.order_status_button)
        TextView orderStatusButton;

        @Override
        public void bindItem(Object item, int position) {
            // Throws ClassCastException for any item that is not a PayResultGroup.
            ETPayStatus.PayResultGroup data = (ETPayStatus.PayResultGroup) item;
            //Set title
            orderNumber.setText(data.group_title);

            //Set status
            orderStatus.setText(data.sub_title);

            //Set Item Count
            orderQuantity.setText("共" + data.quantity + "件");

            //Set Total Price
            String priceString = "合计 ¥" + data.total_price;

            // The total reads 合计 ¥ followed by total_price; for "99.00" the string is 合计 ¥99.00,
            // nine characters long.
            SpannableStringBuilder priceStringBuilder =
                    new SpannableStringBuilder(priceString);

            TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.ShopcarPriceMiddle);

            // Index 3 is the ¥ sign, after two characters and a space, so the ShopcarPriceMiddle
            // style covers ¥99.00 (indices 3 to 9) while the label keeps the view's own style.
            // INCLUSIVE_EXCLUSIVE gives the style to text inserted at the span's start but not to
            // text added at its end.
            priceStringBuilder.setSpan(span, 3, priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            orderTotalPrice.setText(priceStringBuilder);

            //Set DetailsList
            PayResultOrderListDetailAdapter adapter =
                    new PayResultOrderListDetailAdapter(context);

            // A fresh detail adapter is created on every bind, so a reused row never shows the
            // previous group's items.
            adapter.setDataList(data.items);

            orderProductListView.setAdapter(adapter);

            //Set Button
            if (data.button_txt != null) {
                //显示支付失败在显示按钮的时候打点
                StatisticsTracker.onEvent(context, "new_支付失败_再次支付_展示");
                // Only null hides the button; an empty button_txt still shows an empty button and
                // fires the tracking event. The event is sent on every bind of such a row,
                // including each time a reused row is bound again.
                orderStatusButton.setVisibility(View.VISIBLE);
                // The tag holds the whole group so the shared click listener can read it from the
                // clicked view.
                orderStatusButton.setTag(data);
                orderStatusButton.setText(data.button_txt);
                orderStatusButton.setOnClickListener(clickListener);

            } else {
                // Hiding on the null branch keeps a reused row from showing an earlier group's
                // button.
                orderStatusButton.setVisibility(View.GONE);
            }

        }
    }

    private Context context;
    private View.OnClickListener clickListener;
    

    public PayResultOrderListAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected View createItemView(int type) {
        return LayoutInflater.from(context)
                .inflate(R.layout.payment_result_order_list_item, null);
    }

    protected PayResultOrderListVH createViewHolder(int viewType) {
        return new PayResultOrderListVH();
    }

    @Override
    protected BaseViewHolder onCreateHolder(int type) {
        return createViewHolder(type);
    }

}
