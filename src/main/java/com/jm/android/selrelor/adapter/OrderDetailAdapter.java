package com.jm.android.selrelor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.OrderDetailNewHandler;

import java.util.List;

/**
 * The items of an order on its detail screen: picture, name, SKU text and "price x quantity".
 */
public class OrderDetailAdapter extends BaseAdapter {
    private final SelreLorBaseActivity activity;
    private final List<OrderDetailNewHandler.OrderDetailItems> items;

    public OrderDetailAdapter(SelreLorBaseActivity activity, List<OrderDetailNewHandler.OrderDetailItems> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : View.inflate(activity, R.layout.orderdetail_list_item, null);
        OrderDetailNewHandler.OrderDetailItems item = items.get(position);
        ((TextView) row.findViewById(R.id.product_goods_name)).setText(item.shortName);
        ((TextView) row.findViewById(R.id.product_goods_sku)).setText(item.skuText);
        ((TextView) row.findViewById(R.id.product_goods_price)).setText("￥" + item.selrelorPrice + " x " + item.quantity);
        ImageView image = (ImageView) row.findViewById(R.id.product_goods_img);
        if (item.imgUrl != null && item.imgUrl.length() > 0) {
            activity.inflateImageBackgroundDrawbleExt(item.imgUrl, image, true, image, false, null, true, false);
        } else {
            image.setImageDrawable(null);
            image.setBackgroundResource(0);
        }
        return row;
    }
}
