/*
 * Feeds a horizontal RecyclerView with the items of one attention block, using a single row type
 * backed by AttentionItemHolder. The constructor copies the given list into the adapter's own
 * list, so later changes to the caller's list do not reach the adapter. Attach and detach events
 * from the RecyclerView are passed on to the holder, which uses them to start and cancel a delayed
 * exposure report.
 */
package com.selrelor.tiezi.fragment.tiezi;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selrelor.tiezi.data.AttentionHorizontalContent;

import java.util.ArrayList;
import java.util.List;

class AttentionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int TYPE_NORMAL = 1;
    private List<AttentionHorizontalContent.AttentionContentItem> mData = new ArrayList<>();

    /**
     * A null list leaves the adapter empty, so getItemCount returns 0 and nothing is bound.
     */
    public AttentionAdapter(List<AttentionHorizontalContent.AttentionContentItem> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttentionItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AttentionItemHolder) {
            ((AttentionItemHolder) holder).bindData(getItem(position));
        }
    }

    /**
     * Every position reports TYPE_NORMAL, and onCreateViewHolder ignores viewType anyway.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public AttentionHorizontalContent.AttentionContentItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof AttentionItemHolder) {
            ((AttentionItemHolder) holder).onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof AttentionItemHolder) {
            ((AttentionItemHolder) holder).onViewDetachedFromWindow();
        }
    }
}
