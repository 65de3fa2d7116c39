/*
 * Base RecyclerView adapter that shows a list of items of type V through view holders of type T.
 * Subclasses supply the row view and its holder through createItemView and createViewHolder, and
 * ButterKnife wires the holder's fields to that view. On each bind the item at the position is
 * handed to the holder, and click and long-click handlers are attached to the row. Those handlers
 * forward to listeners that may be registered at any time. setItems swaps the list and refreshes
 * the whole view.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the holder type that subclasses build and V is the item type kept in items.
 */
public abstract class BaseRecyclerAdapter<T extends BaseRecyclerAdapter.RecyclerItemViewHolder, V>
        extends RecyclerView.Adapter {
    protected List<V> items = new ArrayList<V>();
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The unchecked cast holds because every holder comes from createHolder, which builds T.
        bindHolder((T) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids follow positions rather than the items themselves.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    protected abstract T createViewHolder(View itemView);

    protected abstract View createItemView(int viewType);

    /**
     * The view is created first and the holder is built around it. If either is null the method
     * returns null, and ButterKnife runs only when both exist.
     */
    public T createHolder(ViewGroup parent, int viewType) {
        T holder = null;
        View contentView = createItemView(viewType);
        if (contentView != null) {
            holder = createViewHolder(contentView);
            if (holder == null) {
                return null;
            }
            ButterKnife.bind(holder, contentView);
        }
        return holder;
    }

    public void bindHolder(final T holder, final int position) {
        if (holder == null) {
            return;
        }
        // getItemAt gives null for an empty list or an out-of-range position, so nothing is bound.
        // For example, with 3 items, position 3 yields null.
        V data = getItemAt(position);
        if (data == null) {
            return;
        }
        holder.bind(data);

        View contentView = holder.getItemView();
        if (contentView != null) {
            // Handlers are replaced on every bind, so a recycled row reports the holder and
            // position of its latest bind.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    CrashTracker.onClick(v);
                    // The listener field is read at click time, so a listener set after binding
                    // still receives clicks.
                    if(clickListener != null) {
                        clickListener.onItemClick(holder, position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            contentView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if(longClickListener != null) {
                        longClickListener.onItemLongClick(holder, position);
                    }
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setItems(List<V> items) {
        // A null list becomes an empty one. Otherwise the caller's list is kept by reference, so
        // later changes to it need another notify.
        this.items = (items == null ? new ArrayList<V>() : items);
        notifyDataSetChanged();
    }

    public V getItemAt(int position) {
        return ( items != null && items.size() > 0 && position >= 0 && position < items.size() ) ? items.get(position) : null;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T holder, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(T holder, int position);
    }

    /**
     * Holds the row's root view so bindHolder can attach handlers to it.
     */
    public static abstract class RecyclerItemViewHolder<V> extends RecyclerView.ViewHolder {
        private View rootView;

        public RecyclerItemViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        public View getItemView() {
            return rootView;
        }

        public abstract void bind(V data);
    }
}
