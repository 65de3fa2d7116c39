package com.selrelor.uiwidget.easyadapter;

import android.view.View;

/**
 * ItemViewHolder told when its row enters and leaves the window; by default it does nothing then.
 */
public abstract class VisibleItemViewHolder<T> extends ItemViewHolder<T> implements IVisibleHolder {

    public VisibleItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onAttachedToWindow(BaseEasyRecyclerAdapter.RecyclerViewHolder holder) {
    }

    @Override
    public void onDetachedFromWindow(BaseEasyRecyclerAdapter.RecyclerViewHolder holder) {
    }
}
