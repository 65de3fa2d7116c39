/*
 * Shows hot search words in a RecyclerView, with one SearchHotWordHolder per word filling itself
 * through initData. The adapter also passes attach and detach events on to each holder.
 */
package com.selrelor.list.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.model.SearchHotWord;
import com.selrelor.list.search.holder.SearchHotWordHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchHotWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned list. setData copies into it, so later changes to the caller's list do not affect the
     * rows shown.
     */
    private List<SearchHotWord> dataList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(SearchHotWordHolder.layout_id,viewGroup,false);
        return new SearchHotWordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SearchHotWordHolder searchHotWordHolder = (SearchHotWordHolder) viewHolder;
        searchHotWordHolder.initData(dataList.get(i));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Replaces all rows. The argument must be non-null because ArrayList.addAll throws on null.
     */
    public void setData(List<SearchHotWord> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Lets each holder react when it comes on or goes off screen. Other holder types are ignored.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof SearchHotWordHolder) {
            ((SearchHotWordHolder) holder).onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof SearchHotWordHolder) {
            ((SearchHotWordHolder) holder).onViewDetachedFromWindow();
        }
    }
}
