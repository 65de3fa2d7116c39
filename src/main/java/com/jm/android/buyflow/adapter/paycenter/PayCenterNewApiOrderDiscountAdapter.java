/*
 * List adapter on BaseListAdapter2 whose rows show goods from an order discount view: image, short
 * name, discounted price, quantity and list price, plus a fixed label before the paid price.
 * createItemView inflates the row layout and createViewHolder returns a ViewHolder through
 * newViewHolder. The holder's bind expects each item to be an
 * OrderItem.DiscountInfo.DiscountView.Item and reads it field by field.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.buyflow.adapter.payprocess.BaseListAdapter2;
import com.jm.android.buyflow.bean.paycenter.OrderItem;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;

public class PayCenterNewApiOrderDiscountAdapter extends BaseListAdapter2 {

    private Context context;

    public PayCenterNewApiOrderDiscountAdapter(Context context){
        // Only a non-null context is stored; otherwise the field stays null.
        if(context != null){
            this.context = context;
        }
    }

    @Override
    protected BaseListViewHolder createViewHolder(int position) {
        return newViewHolder(position);
    }

    @Override
    protected View createItemView(int position) {
        // No parent is given, so layout_ attributes on the row's root element are dropped.
        return LayoutInflater.from(context).inflate(R.layout.bf_paycenter_order_discount_detail_item, null);
    }

    protected ViewHolder newViewHolder(int positon) {
        return new ViewHolder();
    }

    public class ViewHolder extends BaseListViewHolder {

        /**
         * R2 ids are constants usable inside annotations; the binding class looks the same names
         * up through R.
         */
        @BindView(R2.id.deal_icon)
        CompactImageView dealIcon;

        @BindView(R2.id.pcogi_goodname)
        TextView goodName;

        @BindView(R2.id.pcogi_original_price)
        TextView originalPrice;

        @BindView(R2.id.pcogi_present_price)
        TextView presentPrice;

        @BindView(R2.id.pcogi_num)
        TextView num;

        @BindView(R2.id.pcogi_present_price_title)
        TextView presentPriceTitle;

        @Override
        public void bind(Object object, int position) {
            // The cast is unchecked: any item of another type throws ClassCastException here.
            OrderItem.DiscountInfo.DiscountView.Item good = (OrderItem.DiscountInfo.DiscountView.Item) object;
            ImageLoader2.getInstance().display(context, good.image,dealIcon);
            goodName.setText(good.item_short_name);
            // The discounted price fills presentPrice and the list price fills originalPrice, both
            // through the one-argument formatPrice.
            presentPrice.setText(BuyflowUtils.formatPrice(good.item_discount_price));
            // Example: quantity 3 shows "x3".
            num.setText("x"+good.quantity);
            originalPrice.setText(BuyflowUtils.formatPrice(good.item_price));

            // The fixed label is set again on every bind.
            presentPriceTitle.setText("实付:");
        }
    }
}
