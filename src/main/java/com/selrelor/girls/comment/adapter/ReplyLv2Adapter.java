/*
 * RecyclerView adapter that binds a list of ReplyLv2 items to ReplyItemLv2Holder rows. Each holder
 * gets the shared ReplyItemListener and Lv2DeleteListener, plus the lv1Position set through
 * setLv1Position. setData swaps the list and refreshes every row, and a null list shows no rows.
 */
package com.selrelor.girls.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selrelor.girls.comment.data.ReplyLv2;
import com.selrelor.girls.comment.holder.ReplyItemListener;
import com.selrelor.girls.comment.holder.ReplyItemLv2Holder;

import java.util.List;

public class ReplyLv2Adapter extends RecyclerView.Adapter<ReplyItemLv2Holder>{

    private List<ReplyLv2> replyLv2s;
    /**
     * The same value goes to every holder; holders bound after setLv1Position receive the new
     * value.
     */
    private int lv1Position;
    private ReplyItemListener itemClickListener;
    private ReplyItemLv2Holder.Lv2DeleteListener lv2DeleteListener;

    public ReplyLv2Adapter(List<ReplyLv2> replyLv2s,
                           ReplyItemListener itemClickListener,
                           ReplyItemLv2Holder.Lv2DeleteListener lv2DeleteListener) {
        this.replyLv2s = replyLv2s;
        this.itemClickListener = itemClickListener;
        this.lv2DeleteListener = lv2DeleteListener;
    }

    public void setLv1Position(int lv1Position) {
        this.lv1Position = lv1Position;
    }

    @Override
    public ReplyItemLv2Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReplyItemLv2Holder replyItemLv2Holder = new ReplyItemLv2Holder(parent);
        replyItemLv2Holder.setReplyItemListener(itemClickListener);
        replyItemLv2Holder.setLv2DeleteListener(lv2DeleteListener);
        return replyItemLv2Holder;
    }

    @Override
    public void onBindViewHolder(ReplyItemLv2Holder holder, int position) {
        ReplyLv2 data = null;
        if(replyLv2s != null){
            // A position past the end is clamped to the last index, and showLine gets false only
            // for the last item.
            if(position > replyLv2s.size()-1){
                position = replyLv2s.size()-1;
            }
            data = replyLv2s.get(position);
            holder.showLine(position != replyLv2s.size()-1);
        }
        holder.setLv1Position(lv1Position);
        // With a null list the holder is bound with null data.
        holder.bindData(data);
    }

    @Override
    public int getItemCount() {
        return replyLv2s != null ? replyLv2s.size() : 0;
    }

    public void setData(List<ReplyLv2> replyLv2s){
        this.replyLv2s = replyLv2s;
        notifyDataSetChanged();
    }

}
