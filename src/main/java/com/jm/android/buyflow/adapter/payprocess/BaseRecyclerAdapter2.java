/*
 * Base class for RecyclerView adapters with the same pattern as the list adapter. Subclasses
 * supply an item view for a view type and a holder that wraps it. The base binds the holder's
 * annotated fields with ButterKnife and passes binding on to the holder. On every bind it also
 * sets click and long-click listeners on the holder's item view, and these report the holder and
 * position to listeners registered on the adapter. The adapter's listener fields are read only
 * when a tap happens, so a listener set after binding still receives clicks.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter2<T extends BaseRecyclerAdapter2.BaseRecyclerViewHolder, V> extends
        RecyclerView.Adapter {

    protected List<V> items = new ArrayList();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerAdapter2() {
    }


    public void onBindViewHolder(RecyclerView.ViewHolder paramT, int paramInt) {
        // The cast is unchecked; holders here come from createHolder, which casts to T.
        bindViewHolder((T) paramT, paramInt);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        return (RecyclerView.ViewHolder) createHolder(paramViewGroup, paramInt);
    }

    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public long getItemId(int paramInt) {
        // The ids equal the positions, so they identify slots and not items.
        return paramInt;
    }

    /**
     * This defers to the default view type for every position, so createItemView always gets that
     * same value unless a subclass overrides this method.
     */
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    /**
     * Returns null when createItemView gives no view or newViewHolder gives no holder. Otherwise
     * the holder's annotated fields are bound to views inside itemView before it is returned.
     */
    public T createHolder(ViewGroup parent, int viewType) {
        BaseRecyclerAdapter2.BaseRecyclerViewHolder vh;
        View itemView = this.createItemView(viewType);
        if (itemView != null) {
            vh = this.newViewHolder(itemView);
            if (vh == null) {
                vh = null;
            } else {
                ButterKnife.bind(vh, itemView);
            }
        } else {
            vh = null;
        }

        return (T) vh;
    }

    public void bindViewHolder(final T holder, final int position) {
        if (holder != null) {
            V obj = getItem(position);
            // A position out of range makes getItem return null, and then nothing is bound and no
            // listeners are set.
            if (obj != null) {
                holder.bind(obj);
                View contentView = holder.getContentView();
                if (contentView != null) {
                    // Each bind sets new listeners that replace the earlier ones, so the position
                    // reported is the one captured at this bind.
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(holder, position);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    contentView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            NBSActionInstrumentation.onLongClickEventEnter(view, this);
                            if (itemLongClickListener != null) {
                                itemLongClickListener.onItemLongClick(holder, position);
                            }
                            NBSActionInstrumentation.onLongClickEventExit();
                            // Returning false reports the long press as not consumed.
                            return false;
                        }
                    });
                }
            }
        }
    }


    protected abstract View createItemView(int viewType);

    protected abstract T newViewHolder(View view);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setItems(List<V> items) {
        this.items = items == null ? new ArrayList() : items;
        this.notifyDataSetChanged();
    }

    public V getItem(int paramInt) {
        // A negative or out-of-range position, or an empty or null list, gives null instead of
        // throwing.
        return this.items != null && this.items.size() > 0 && paramInt >= 0 && paramInt < this.items.size() ? this.items.get(paramInt) : null;
    }

    public static abstract class BaseRecyclerViewHolder<V> extends RecyclerView.ViewHolder {

        /**
         * The item view given to the constructor; bindViewHolder attaches the click and long-click
         * listeners to this view.
         */
        private View contentView;

        public BaseRecyclerViewHolder(View paramView) {
            super(paramView);
            this.contentView = paramView;
        }

        public View getContentView() {
            return this.contentView;
        }

        public abstract void bind(V item);
    }

    /**
     * The adapter passes the bound holder as obj together with the position captured when it was
     * bound.
     */
    public interface OnItemClickListener<T> {
        public void onItemClick(T obj, int position);
    }

    public interface OnItemLongClickListener<T> {
        public void onItemLongClick(T obj, int position);
    }
}
