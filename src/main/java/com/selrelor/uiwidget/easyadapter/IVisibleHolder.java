package com.selrelor.uiwidget.easyadapter;

/**
 * A holder told when its row enters and leaves the window.
 */
public interface IVisibleHolder {
    void onAttachedToWindow(BaseEasyRecyclerAdapter.RecyclerViewHolder holder);

    void onDetachedFromWindow(BaseEasyRecyclerAdapter.RecyclerViewHolder holder);
}
