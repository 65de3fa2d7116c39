/*
 * Shows recommended products as list rows, with one RecommendProductHolder per row view that is
 * reused through the view's tag. Each new holder is created from the stored context and has its
 * cart-buy control turned off. On every getView call the newUI flag is applied again, and then the
 * product at that position is bound.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jm.android.buyflow.adapter.shopcar.RecommendProductHolder;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品列表
 */

public class RecommendProductAdapter extends BaseAdapter {

    /**
     * Held as a soft reference, so after the context is collected get returns null, and new
     * holders then receive that null.
     */
    private SoftReference<Context> contextRef;
    private List<RecommendProductObj.RecommendProduct> products = new ArrayList<>();
    private boolean newUI;

    public RecommendProductAdapter(Context context, List<RecommendProductObj.RecommendProduct> goodsList, boolean newUI) {
        this.contextRef = new SoftReference<>(context);
        // The caller's list is used directly, and setProducts later replaces it and refreshes the
        // view. A null list gives a count of zero.
        this.products = goodsList;
        this.newUI = newUI;
    }


    public int getCount() {
        return this.products == null ? 0 : this.products.size();
    }

    public Object getItem(int position) {
        return this.products == null ? null : this.products.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public void setProducts(List<RecommendProductObj.RecommendProduct> products) {
        this.products = products;
        this.notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendProductHolder holder;
        if (convertView == null) {
            holder = new RecommendProductHolder(this.contextRef.get(), null);
            holder.setShowCartBuy(false);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (RecommendProductHolder) convertView.getTag();
        }

        // newUI is fixed when the adapter is built, but it is applied on every call, including for
        // reused rows.
        holder.setNewUI(newUI);
        final RecommendProductObj.RecommendProduct goods = this.products.get(position);
        holder.bind(position, goods);
        return convertView;
    }

}
