/*
 * Base for list adapters whose rows are drawn by CommonViewHolder subclasses. A subclass registers
 * one holder per view type in a SparseArray, and each creation call re-registers them and returns
 * the holder for the requested type. Binding clears the holder with hideAll and then passes it the
 * whole list, the position and an optional extra object, so the drawing of each item lives in the
 * holders.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.recyclerview.collocation.CommonViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter2<T> extends RecyclerView.Adapter {

    protected List<T> datas;
    protected LayoutInflater inflater;
    private SparseArray<CommonViewHolder> holders;
    /**
     * Passed unchanged to every bindData call; it stays null when the one-argument constructor is
     * used.
     */
    private Object extraData;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseRecyclerAdapter2(List<T> datas) {
        this.datas = datas;
        holders = new SparseArray<>();
    }

    public BaseRecyclerAdapter2(List<T> datas, Object allData) {
        this.datas = datas;
        holders = new SparseArray<>();
        extraData = allData;
    }

    public abstract void registerViewHolders(ViewGroup parent, SparseArray<CommonViewHolder> viewHolders);

    /**
     * registerViewHolders runs on every call and replaces the entries, so each created holder is a
     * new instance; a type that was never registered yields null.
     */
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        inflater = getInflater(parent);
        registerViewHolders(parent, holders);
        return holders.get(viewType);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * hideAll runs first so a recycled holder starts from a cleared state before bindData fills
     * it.
     */
    public void bindViewHolder(CommonViewHolder holder, int position) {
        holder.hideAll();
        holder.bindData(holder, position, datas, extraData);
    }

    /**
     * Built once from the first parent's context and reused afterwards.
     */
    private LayoutInflater getInflater(ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        return inflater;
    }
}
