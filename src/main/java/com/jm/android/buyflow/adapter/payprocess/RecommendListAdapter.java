/*
 * ListView adapter that shows recommended products with RecommendProductViewHolder rows. It holds
 * the context only through a soft reference. Each new row hides its cart-buy control and stores
 * its holder in the view tag for reuse. Every getView call reapplies the newUI flag and binds the
 * product at that position.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jm.android.buyflow.adapter.shopcar.RecommendProductViewHolder;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj.RecommendProduct;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter extends BaseAdapter {

    /**
     * get() returns null once the soft reference has been cleared.
     */
    private SoftReference<Context> contextRef;
    private List<RecommendProduct> goods = new ArrayList<>();

    private boolean newUI;

    public RecommendListAdapter(Context context, List<RecommendProduct> goods, boolean newUI) {
        this.contextRef = new SoftReference<Context>(context);
        this.goods = goods;
        this.newUI = newUI;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        // Only a null list is guarded here, and the position is passed straight to the list.
        return goods == null ? null : goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setGoods(List<RecommendProduct> goods) {
        // The list is stored as given, and null yields a count of 0.
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        RecommendProductViewHolder holder = null;
        if (convertView == null) {
            // The holder is created with a null second argument and inflates its own itemView.
            holder = new RecommendProductViewHolder(contextRef.get(), null);
            holder.setCartBuyVisible(false);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (RecommendProductViewHolder) convertView.getTag();
        }

        // This is set on every bind because a recycled holder may come from any earlier row.
        holder.setNewUi(newUI);
        RecommendProduct product = goods.get(position);

        holder.bind(position, product);

        return convertView;
    }

}
