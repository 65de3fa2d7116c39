/*
 * Lists the items an order discount covers, one row each with image, short name, discounted price,
 * original price and quantity. Its PayProcessBaseAdapter hooks inflate the row layout and build a
 * ViewHolder. bindData casts each data object to OrderItem.DiscountInfo.DiscountView.Item and
 * formats both prices with BuyflowUtils.formatPrice.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.payprocess.PayProcessBaseAdapter;
import com.jm.android.selrelor.buyflow.bean.paycenter.OrderItem;
import com.jm.android.buyflow.util.BuyflowUtils;

public class PayCenterNewApiOrderDiscountAdapter extends PayProcessBaseAdapter {

    private Context context;

    public PayCenterNewApiOrderDiscountAdapter(Context context) {
        if (context != null)
            this.context = context;

    }

    @Override
    protected View createItemView(int i) {
        return LayoutInflater.from(context).inflate(R.layout.paycenter_order_discount_detail_item, null);
    }

    @Override
    protected BaseViewHolder createViewHolder(int i) {
        return newViewHolder(i);
    }

    protected ViewHolder newViewHolder(int i) {
        return new ViewHolder();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.deal_icon)
        CompactImageView dealIcon;
        @BindView(R.id.pcogi_goodname)
        TextView goodName;
        @BindView(R.id.pcogi_present_price)
        TextView presentPrice;
        @BindView(R.id.pcogi_num)
        TextView num;
        @BindView(R.id.pcogi_original_price)
        TextView originalPrice;
        @BindView(R.id.pcogi_present_price_title)
        TextView presentPriceTitle;

        @Override
        public void bindData(Object dataObject, int position) {
            OrderItem.DiscountInfo.DiscountView.Item item = (OrderItem.DiscountInfo.DiscountView.Item) dataObject;
            ImageLoader.getInstance().loadImage(context, item.image, dealIcon);
            goodName.setText(item.item_short_name);
            // presentPrice shows item_discount_price while originalPrice below shows item_price,
            // so the two views differ by the discount.
            presentPrice.setText(BuyflowUtils.formatPrice(item.item_discount_price));
            // Quantity gets a leading x; for example, a quantity of 3 displays as x3.
            num.setText("x" + item.quantity);
            originalPrice.setText(BuyflowUtils.formatPrice(item.item_price));
            // The label by the present price is a fixed string written on every bind, not a value
            // taken from the item.
            presentPriceTitle.setText("实付:");
        }
    }

}
