package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.handler.PhoneRechargeHandler;

import java.util.List;

/**
 * The phone top-up amounts: one cell per SKU showing its face value ("100元") and its discount;
 * the selected cell is marked selected.
 */
public class PhoneSkuAdapter extends BaseAdapter {
    private final Context context;
    private final List<PhoneRechargeHandler.Sku> skus;
    private int selected = -1;

    public PhoneSkuAdapter(Context context, List<PhoneRechargeHandler.Sku> skus) {
        this.context = context;
        this.skus = skus;
    }

    public void setSelected(int position) {
        selected = position;
    }

    @Override
    public int getCount() {
        return skus.size();
    }

    @Override
    public Object getItem(int position) {
        return skus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        PhoneRechargeHandler.Sku sku = skus.get(position);
        String discount = sku.discount == null || sku.discount.length() == 0 ? "" : "\n" + sku.discount;
        cell.setText(sku.marketPrice + "元" + discount);
        cell.setSelected(position == selected);
        return cell;
    }
}
