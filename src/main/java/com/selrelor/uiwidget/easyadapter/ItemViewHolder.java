/*
 * Base for per-item holders. It keeps the current item and an optional listener of any type.
 * Subclasses must write an item's values into their views given a PositionInfo, and onSetListeners
 * is an empty hook they may override.
 */
package com.selrelor.uiwidget.easyadapter;

import android.view.View;

public abstract class ItemViewHolder<T> extends  ViewHolder {
    private T mItem;
    private Object mListener;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public ItemViewHolder(View itemView, T item) {
        super(itemView);
        setItem(item);
    }

    public T getItem() {
        return mItem;
    }

    public void setItem(T item) {
        mItem = item;
    }

    public abstract void onSetValues(T item, PositionInfo posInfo);

    public void onSetListeners() {}

    public Object getListener() {
        return mListener;
    }

    /**
     * Casts the stored listener to the requested type. Returns null when no listener is set, and
     * throws ClassCastException when the listener is not of that type.
     */
    public <P> P getListener(Class<P> listenerType) {
        if(mListener != null) {
            return listenerType.cast(mListener);
        }

        return null;
    }

    protected void setListener(Object listener) {
        mListener = listener;
    }
    
}
