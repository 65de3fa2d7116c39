/*
 * List adapter that shows one cart row for each element of the list given by the fragment, binding
 * each row's image, short name and attribute text from a CartItemsBean. A row view is inflated
 * only when the list passes no convertView; otherwise the recycled view is rebound.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.resources.AppResources;

import java.util.List;

class CartItemsAdapter extends BaseAdapter {
    final ShopCartFragment fragment;
    final List items;

    CartItemsAdapter(ShopCartFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An item's id equals its position, so the third row has id 2.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // Inflated without a parent view; the list attaches the returned row itself.
            view = LayoutInflater.from(this.fragment.getContext()).inflate(AppResources.LayoutRes.cart_item, null);
        } else {
            view = convertView;
        }
        // Every element must be a CartItemsBean, or this cast throws ClassCastException.
        CartItemsBean item = (CartItemsBean) getItem(position);
        ((CompactImageView) view.findViewById(AppResources.IdRes.item_image)).setImageURI(item.image);
        ((TextView) view.findViewById(AppResources.IdRes.item_name)).setText(item.item_short_name);
        ((TextView) view.findViewById(AppResources.IdRes.item_attr)).setText(item.attr_desc);
        return view;
    }
}
