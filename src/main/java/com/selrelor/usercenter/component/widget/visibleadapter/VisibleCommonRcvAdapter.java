package com.selrelor.usercenter.component.widget.visibleadapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A kale recycler adapter whose VisibleAdapterItem rows get viewEvent() after staying attached
 * for two seconds; a row detached sooner reports nothing.
 */
public abstract class VisibleCommonRcvAdapter<T> extends kale.adapter.b_2<T> {

    private static final long VISIBLE_DELAY = 2000L;

    protected VisibleCommonRcvAdapter(List<T> data) {
        super(data);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VisibleAdapterItem.lastCreated = null;
        ItemHolder holder = super.onCreateViewHolder(parent, viewType);
        final VisibleAdapterItem<?> item = VisibleAdapterItem.lastCreated;
        VisibleAdapterItem.lastCreated = null;
        if (item != null) {
            holder.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private final Runnable report = new Runnable() {
                    @Override
                    public void run() {
                        item.viewEvent();
                    }
                };

                @Override
                public void onViewAttachedToWindow(View v) {
                    v.postDelayed(report, VISIBLE_DELAY);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeCallbacks(report);
                }
            });
        }
        return holder;
    }
}
