/*
 * RecyclerView adapter that lists a first-level reply's second-level replies, one
 * ReplyItemLv2Holder per ReplyLv2. Each new holder gets the shared click listener and delete
 * listener. On each bind the holder also gets the stored lv1Position, so its reply events can name
 * the parent row. setData swaps the list and redraws every row, and a null list shows zero rows.
 */
package com.selrelor.girls.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selrelor.girls.detail.data.ReplyLv2;
import com.selrelor.girls.detail.holder.ReplyItemListener;
import com.selrelor.girls.detail.holder.ReplyItemLv2Holder;

import java.util.List;

public class ReplyLv2Adapter extends RecyclerView.Adapter<ReplyItemLv2Holder> {
    private List<ReplyLv2> replyLv2s;
    /**
     * Adapter position of the parent first-level row; it is copied into each holder on bind, so it
     * must be set before binding and is 0 until then.
     */
    private int lv1Position;
    private ReplyItemListener itemClickListener;
    private ReplyItemLv2Holder.Lv2DeleteListener lv2DeleteListener;

    public ReplyLv2Adapter(List<ReplyLv2> replyLv2s, ReplyItemListener itemClickListener, ReplyItemLv2Holder.Lv2DeleteListener lv2DeleteListener) {
        this.replyLv2s = replyLv2s;
        this.itemClickListener = itemClickListener;
        this.lv2DeleteListener = lv2DeleteListener;
    }

    public void setLv1Position(int lv1Position) {
        this.lv1Position = lv1Position;
    }

    @Override
    public ReplyItemLv2Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReplyItemLv2Holder holder = new ReplyItemLv2Holder(parent);
        holder.setReplyItemListener(itemClickListener);
        holder.setLv2DeleteListener(lv2DeleteListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ReplyItemLv2Holder holder, int position) {
        ReplyLv2 lv2 = null;
        if (replyLv2s != null) {
            // A position past the end is clamped to the last index, e.g. position 4 with 3 items
            // binds item 2.
            if (position > replyLv2s.size() - 1) {
                position = replyLv2s.size() - 1;
            }
            lv2 = replyLv2s.get(position);
            // The divider is hidden only under the last item.
            holder.showLine(!(position == replyLv2s.size() - 1));
        }
        // When the list is null the holder is still bound, with a null item.
        holder.setLv1Position(lv1Position);
        holder.bindData(lv2);
    }

    @Override
    public int getItemCount() {
        return replyLv2s != null ? replyLv2s.size() : 0;
    }

    public void setData(List<ReplyLv2> replyLv2s) {
        this.replyLv2s = replyLv2s;
        notifyDataSetChanged();
    }
}
