package com.selrelor.uiwidget.easyadapter;

import android.view.View;

/**
 * ItemViewHolder told when its row enters and leaves the window: viewEvent() runs once the row has
 * stayed attached for two seconds; a row detached sooner reports nothing.
 */
public abstract class VisibleItemViewHolder<T> extends ItemViewHolder<T> implements IVisibleHolder {

    private static final long VISIBLE_DELAY = 2000L;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            viewEvent();
        }
    };

    public VisibleItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onAttachedToWindow(BaseEasyRecyclerAdapter.RecyclerViewHolder holder) {
        holder.itemView.postDelayed(report, VISIBLE_DELAY);
    }

    @Override
    public void onDetachedFromWindow(BaseEasyRecyclerAdapter.RecyclerViewHolder holder) {
        holder.itemView.removeCallbacks(report);
    }

    /** Called when the row has been visible for two seconds; does nothing by default. */
    public void viewEvent() {
    }
}
