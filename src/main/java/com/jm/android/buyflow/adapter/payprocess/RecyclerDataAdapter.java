/*
 * Base for RecyclerView adapters over a list of items, with subclasses supplying an item view per
 * view type and a holder for it. Creation builds the view, wraps it in a holder and binds the
 * holder's fields with ButterKnife. Binding fetches the item by position, calls the holder's bind,
 * then attaches new click and long-click handlers that carry that holder and position to the
 * adapter's listeners. setItems swaps the list and refreshes every row.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerDataAdapter<T extends RecyclerDataAdapter.ItemViewHolder2, V> extends RecyclerView.Adapter<T> {

    protected List<V> items = new ArrayList<V>();
    /**
     * Read by ItemClickHandler on each click; while null, clicks do nothing.
     */
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public T createItemViewHolder(ViewGroup parent, int viewType) {
        T viewHolder = null;
        View itemView = createItemView(viewType);
        if (itemView != null) {
            viewHolder = newViewHolder(itemView);
            if (viewHolder != null) {
                ButterKnife.bind(viewHolder, itemView);
            }
        }
        return viewHolder;
    }

    public void bindItemViewHolder(T holder, int position) {
        if (holder != null) {
            V data = getItem(position);
            // A null item, such as one at a position outside the list, skips both binding and
            // handler setup.
            if (data != null) {
                holder.bind(data);
                View itemView = holder.getItemView();
                if (itemView != null) {
                    // New handlers are made on every bind, so a recycled view reports its current
                    // position. That position is fixed at bind time and goes out of date if items
                    // move without a rebind.
                    itemView.setOnClickListener(new ItemClickHandler(this, holder, position));
                    itemView.setOnLongClickListener(new ItemLongClickHandler(this, holder, position));
                }
            }
        }
    }

    protected abstract View createItemView(int viewType);

    protected abstract T newViewHolder(View itemView);

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<V> items) {
        // A null list becomes an empty one; a non-null list is kept by reference rather than
        // copied.
        this.items = items == null ? new ArrayList<V>() : items;
        notifyDataSetChanged();
    }

    public V getItem(int pos) {
        V item = null;
        if (items != null && items.size() > 0) {
            if (pos >= 0 && pos < items.size()) {
                item = items.get(pos);
            }
        }
        return item;
    }

    public interface OnItemClickListener<T> {
        public void onItemClick(T vh, final int position);
    }

    public interface OnItemLongClickListener<T> {
        public void onItemLongClick(T vh, final int position);
    }

    public static abstract class ItemViewHolder2<V> extends RecyclerView.ViewHolder {
        private View itemView;

        public ItemViewHolder2(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public abstract void bind(V item);

        public View getItemView() {
            return itemView;
        }
    }
}
