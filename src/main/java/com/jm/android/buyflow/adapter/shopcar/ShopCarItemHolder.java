/*
 * Base for cart row holders: it inflates the row layout, keeps the adapter and a soft reference to
 * the context, and `bind` stores the position and data before calling the subclass's `bindViews`,
 * so subclasses read `data` and `position` only from inside `bindViews`.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.jm.android.buyflow.adapter.CommonViewHolder;

import java.lang.ref.SoftReference;

public abstract class ShopCarItemHolder<T> extends CommonViewHolder {
	protected T data;
	protected ShopCarAdapter shopCarAdapter;
	protected SoftReference<Context> contextRef;
	protected int position;

	protected ShopCarItemHolder(@NonNull Context context, @LayoutRes int itemRes, @NonNull ShopCarAdapter shopCarAdapter) {
		// Inflating with a null parent means the layout root's `layout_*` attributes are not
		// applied.
		super(LayoutInflater.from(context).inflate(itemRes, null));
		// Held softly so the holder does not keep the context alive; callers must check `get()`
		// for null.
		contextRef = new SoftReference<>(context);
		this.shopCarAdapter = shopCarAdapter;
	}

	/**
	 * Final so the fields are always assigned before `bindViews` runs.
	 */
	public final void bind(int position, T data) {
		this.position = position;
		this.data = data;
		bindViews();
	}

	protected abstract void bindViews();
}
