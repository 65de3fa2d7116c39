/*
 * Feeds a RecyclerView from a private list of CommentEntity, showing each entry in a
 * CommentExampleHolder. setData replaces the whole list, binding reads it by position, and attach
 * and detach events are passed on to the holder.
 */
package com.selrelor.girls.publish.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selrelor.girls.group.model.CommentEntity;
import com.selrelor.girls.publish.viewholder.CommentExampleHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论模板适配器
 */

public class CommentExampleAdapter extends RecyclerView.Adapter<CommentExampleHolder> {
    /**
     * Elements are copied in by setData, so later changes to the caller's list do not reach the
     * adapter.
     */
    private List<CommentEntity> dataList = new ArrayList<>();

    public CommentExampleAdapter(){
    }

    public void setData(List<CommentEntity> data){
        // A null argument keeps the current items, while an empty list clears them.
        if(data != null){
            dataList.clear();
            dataList.addAll(data);
            // Refreshes every row rather than only the changed ones.
            notifyDataSetChanged();
        }
    }

    @Override
    public CommentExampleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentExampleHolder(parent);
    }

    @Override
    public void onBindViewHolder(CommentExampleHolder holder, int position) {
        // Position stays below dataList.size() because getItemCount reports that size.
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onViewAttachedToWindow(CommentExampleHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The holder's own hook runs after the base adapter callback.
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(CommentExampleHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }
}
