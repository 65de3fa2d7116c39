/*
 * A base row for the shopping-cart list that inflates a layout, holds the context softly and keeps
 * a reference to the adapter. bind records the position and item before calling the subclass's
 * renderContent, so renderContent can rely on dataItem and position.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.view.LayoutInflater;

import com.jm.android.buyflow.adapter.ViewHolderHelper;

import java.lang.ref.SoftReference;

public abstract class BaseShopCarHolder<T> extends ViewHolderHelper {

    protected SoftReference<Context> contextRef;
    protected ShopCarAdapter shopCarAdapter;
    protected T dataItem;
    protected int position;

    protected BaseShopCarHolder(Context context, int layoutId, ShopCarAdapter adapter) {
        // The layout is inflated with no parent, so the root's layout_* attributes from XML are
        // not applied.
        super(LayoutInflater.from(context).inflate(layoutId, null));
        contextRef = new SoftReference<>(context);
        shopCarAdapter = adapter;
    }

    /**
     * Final, so subclasses only supply renderContent and cannot skip storing the position and
     * item.
     */
    public final void bind(int position, T bean) {
        this.position = position;
        this.dataItem = bean;
        renderContent();
    }

    /**
     * 渲染具体的View内容
     */
    protected abstract void renderContent();
}
