/*
 * Lists AttentionRecommend entries in CommentHolder rows and passes itself to each holder. setData
 * copies the given list into the adapter's own list and also keeps a reference to the caller's
 * list. delData removes the same position from both lists so they stay aligned. When the last
 * entry is removed, the owning TieziAdapter is told through delRecomment.
 */
package com.selrelor.tiezi.fragment.tiezi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selrelor.tiezi.data.AttentionRecommend;
import com.selrelor.tiezi.holder.CommentHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentHolder> {
    private final LayoutInflater inflater;
    private Context context;
    private TieziAdapter mAdapter;
    private List<AttentionRecommend> data = new ArrayList<>();
    List<AttentionRecommend> lists;

    public CommentAdapter(Context context,TieziAdapter adapter) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mAdapter = adapter;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(parent, context,this);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        holder.bindData(getItem(position));
    }

    public AttentionRecommend getItem(int position) {
        return data.get(position);
    }

    public void setData(List<AttentionRecommend> lists) {
        this.lists = lists;
        data.clear();
        if(lists != null){
            data.addAll(lists);
        }
        notifyDataSetChanged();
    }

    public void delData(int position){
        // Removal happens only when the position is below the size of both lists; otherwise
        // nothing changes, though the list is still redrawn. For example, position 3 on a
        // three-entry list removes nothing.
        if(data != null && data.size() > position && lists != null && lists.size() > position){
            data.remove(position);
            lists.remove(position);
            if(data.size() == 0){
                mAdapter.delRecomment();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onViewAttachedToWindow(CommentHolder holder) {
        // Attach and detach go straight to the holder without calling super.
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(CommentHolder holder) {
        holder.onViewDetachedFromWindow();
    }
}
