package com.jm.android.selrelor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.buyflow.bean.paycenter.DiscountProductInfo;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorBaseActivity;

import java.util.List;

/**
 * The products of an order's discount detail: picture, name, price before and after the
 * discount (with its title) and quantity.
 */
public class DiscountProductAdapter extends BaseAdapter {
    private final SelreLorBaseActivity activity;
    private final List<DiscountProductInfo> products;

    public DiscountProductAdapter(SelreLorBaseActivity activity, List<DiscountProductInfo> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : View.inflate(activity, R.layout.paycenter_order_discount_detail_item, null);
        DiscountProductInfo product = products.get(position);
        ((TextView) row.findViewById(R.id.pcogi_goodname)).setText(product.item_short_name);
        ((TextView) row.findViewById(R.id.pcogi_original_price)).setText("￥" + product.item_price);
        ((TextView) row.findViewById(R.id.pcogi_present_price)).setText("￥" + product.item_discount_price);
        ((TextView) row.findViewById(R.id.pcogi_present_price_title)).setText(product.real_title);
        ((TextView) row.findViewById(R.id.pcogi_num)).setText("x" + product.quantity);
        ImageView icon = (ImageView) row.findViewById(R.id.deal_icon);
        if (product.img != null && product.img.length() > 0) {
            activity.inflateImageBackgroundDrawbleExt(product.img, icon, true, icon, false, null, true, false);
        } else {
            icon.setImageDrawable(null);
            icon.setBackgroundResource(0);
        }
        return row;
    }
}
