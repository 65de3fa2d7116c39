/*
 * Base for cart rows: it inflates the given layout, keeps the context through a SoftReference, and
 * routes binding through bindItem to the subclass's onBind.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.view.LayoutInflater;

import com.jm.android.buyflow.adapter.RecommendViewHolder;

import java.lang.ref.SoftReference;

public abstract class CartItemHolder<T> extends RecommendViewHolder {
    protected SoftReference<Context> contextRef;
    protected ShopCarAdapter presenter;
    protected T data;

    protected CartItemHolder(Context context, int vid, ShopCarAdapter presenter) {
        super(LayoutInflater.from(context).inflate(vid, null));
        this.contextRef = new SoftReference<>(context);
        this.presenter = presenter;
    }

    public final void bindItem(T data) {
        // Stored before onBind so that listeners such as GroupClickAction can read it later.
        this.data = data;
        onBind(data);
    }

    protected abstract void onBind(T data);
}
