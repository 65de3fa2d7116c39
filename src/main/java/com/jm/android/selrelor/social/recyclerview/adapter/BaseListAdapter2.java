/*
 * Adapts a list of items to a RecyclerView and leaves the choice of view holders to subclasses.
 * Each time a holder is requested, createHolder sets up one shared LayoutInflater, asks
 * populateHolders to fill a SparseArray keyed by view type, and returns the entry for the
 * requested type. Binding first resets the holder's views. It then passes the holder the position,
 * the whole item list and the optional extra object, so each holder picks its own item from the
 * list.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.recyclerview.collocation.ItemViewHolder2;

import java.util.List;

public abstract class BaseListAdapter2<T> extends RecyclerView.Adapter {

    /**
     * Keyed by view type. populateHolders writes into it on every createHolder call, so putting a
     * key again replaces the holder stored there earlier.
     */
    private SparseArray<ItemViewHolder2> holderTypes;
    protected List<T> items;
    protected LayoutInflater inflater;
    private Object extra;


    public BaseListAdapter2(List<T> items) {
        this.items = items;
        holderTypes = new SparseArray<ItemViewHolder2>();
    }

    public BaseListAdapter2(List<T> items, Object extra) {
        this.items = items;
        holderTypes = new SparseArray<ItemViewHolder2>();
        this.extra = extra;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemViewHolder2) holder, position);
    }

    public ItemViewHolder2 createHolder(ViewGroup parent, int viewType) {

        inflater = getInflater(parent);
        populateHolders(parent, holderTypes);
        // Returns null if populateHolders stored nothing under this view type.
        return holderTypes.get(viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindHolder(ItemViewHolder2 holder, int position) {
        // Reset comes before bind so that a recycled holder does not keep view state from the item
        // it showed before.
        holder.resetViews();
        holder.bindData(holder, position, items, extra);
    }
    public abstract void populateHolders(ViewGroup viewGroup,
                                         SparseArray<ItemViewHolder2> holderManager);

    private LayoutInflater getInflater(ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return inflater;
    }
}
