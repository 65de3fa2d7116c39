package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.handler.ShopCarSubmitHandler.InvoiceProduct;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.InvoiceProductsItem;

import java.util.List;

/**
 * Rows of the pay center's invoice dialog: one per invoice group, its title over the names of the
 * products the invoice covers.
 */
public class InvoiceProductAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<InvoiceProductsItem> groups;

    public InvoiceProductAdapter(Context context, List<InvoiceProductsItem> groups) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public InvoiceProductsItem getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        InvoiceProductsItem group = getItem(position);
        StringBuilder names = new StringBuilder();
        if (group.getItems() != null) {
            for (InvoiceProduct product : group.getItems()) {
                if (names.length() > 0) {
                    names.append("\n");
                }
                names.append(product.getItem_short_name());
            }
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(group.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(names);
        return convertView;
    }
}
