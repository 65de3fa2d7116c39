/*
 * Shows one comment-detail screen as a RecyclerView list: a header row for the Detail, one row per
 * first-level reply, and a spacer footer. dataList is the single backing list, and adapter
 * positions index it directly, with the Detail at index 0 and replies after it. setDetailData and
 * setReplyData each rebuild dataList with the Detail first, so they can be called in either order.
 * addReplyData appends pages to the list. source must be set before the header holder is created,
 * because onCreateViewHolder reads it once per holder.
 */
package com.selrelor.girls.detail.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.girls.comment.data.Comment;
import com.selrelor.girls.comment.data.ReplyLv1;
import com.selrelor.girls.comment.data.ReplyLv2;
import com.selrelor.girls.comment.holder.ReplyItemListener;
import com.selrelor.girls.comment.holder.ReplyItemLv1Holder;
import com.selrelor.girls.detail.data.Detail;
import com.selrelor.girls.detail.holder.GirlsBodyHolder;
import com.selrelor.storage.holders.FooterHolder;

import java.util.ArrayList;
import java.util.List;

public class GirlsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_HEADER = 1;
    private final int TYPE_REPLY_ITEM = 2;
    private final int TYPE_FOOTER = 3;
    private Detail detail;
    private List<ReplyLv1> replyLv1List;
    /**
     * Backing rows for the list. Index 0 is meant to hold the Detail (it may be null if
     * setReplyData runs before setDetailData), and the reply entries follow it; the footer has no
     * entry here.
     */
    private List<Comment> dataList = new ArrayList<>();
    private boolean hasMore;
    /**
     * Remembers the header holder most recently bound so refreshReplyNum can update its reply
     * count without rebinding the row.
     */
    private GirlsBodyHolder girlsBodyHolder;
    private String source;

    public GirlsDetailAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            GirlsBodyHolder gateHolder = new GirlsBodyHolder(parent);
            holder = gateHolder;
            // Both header flags are turned on only when source equals "xn"; any other value, or
            // null, leaves them off.
            gateHolder.setDateOnTop(TextUtils.equals("xn", source));
            gateHolder.setNeedProduct(TextUtils.equals("xn", source));
        } else if (viewType == TYPE_REPLY_ITEM) {
            holder = new ReplyItemLv1Holder(parent);
        } else if (viewType == TYPE_FOOTER) {
            // Footer: a transparent 25dp-high row whose top 17dp is a white strip; it binds no
            // data.
            LinearLayout view = new LinearLayout(parent.getContext());
            int lHeight = ViewUtils.dpToPx(25.0F);
            RecyclerView.LayoutParams lParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lHeight);
            view.setLayoutParams(lParams);
            view.setBackgroundColor(0);
            View viewWhite = new View(parent.getContext());
            int height = ViewUtils.dpToPx(17.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            viewWhite.setLayoutParams(params);
            viewWhite.setBackgroundColor(Color.parseColor("#ffffff"));
            view.addView(viewWhite);
            holder = new RecyclerView.ViewHolder(view) {
            };
        } else {
            // Fallback for any other view type: an empty View, so this method never returns null.
            holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GirlsBodyHolder) {
            final Comment comment = dataList.get(position);
            // The type check lets a null entry at index 0 bind nothing instead of throwing.
            if (comment instanceof Detail) {
                girlsBodyHolder = (GirlsBodyHolder) holder;
                girlsBodyHolder.bindData((Detail) comment);
            }
        } else if (holder instanceof ReplyItemLv1Holder) {
            final Comment comment = dataList.get(position);
            ReplyItemLv1Holder replyItemLv1Holder = (ReplyItemLv1Holder) holder;
            replyItemLv1Holder.setFromPage(source);
            if (detail != null) {
                replyItemLv1Holder.setCommentId(detail.comment_id);
                replyItemLv1Holder.setProductId(detail.product_id);
            }
            replyItemLv1Holder.setReplyItemListener(itemClickListener);
            // The reply just above the footer hides its divider; with the Detail plus 3 replies
            // the count is 5, so the row at position 3 gets no line.
            replyItemLv1Holder.showLine(position != getItemCount() - 2);
            replyItemLv1Holder.bindData((ReplyLv1) comment);
        } else if (holder instanceof FooterHolder) {
        }
    }

    @Override
    public int getItemCount() {
        // The footer row is counted only when at least one reply follows the Detail: size 1 gives
        // 1 row (header only), and size 4 gives 5 rows (header, 3 replies, footer).
        int count = 0;
        if (dataList != null && dataList.size() > 0) {
            count = dataList.size();
            if (dataList.size() > 1) {
                count = count + 1;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so when the count is 1 the only row is the header, not the
        // footer.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (getItemCount() - 1 == position) {
            return TYPE_FOOTER;
        } else {
            return TYPE_REPLY_ITEM;
        }
    }

    /**
     * Rebuilds the list in place, using replyLv1List from the latest setReplyData call, so loaded
     * replies survive a detail refresh.
     */
    public void setDetailData(Detail detail) {
        this.detail = detail;
        dataList.clear();
        dataList.add(detail);
        if (replyLv1List != null) {
            dataList.addAll(replyLv1List);
        }
        notifyDataSetChanged();
    }

    public void setReplyData(List<ReplyLv1> replyLv1List, boolean hasMore) {
        this.replyLv1List = replyLv1List;
        // Replaces the list with a new one headed by the current detail, which may still be null
        // at this point.
        dataList = new ArrayList<>();
        this.dataList.add(detail);
        addReplyData(replyLv1List, hasMore);
        // addReplyData already notifies when the list is non-null, so a refresh is forced here
        // only for the null case.
        if (replyLv1List == null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to dataList only; the replyLv1List field keeps whatever list was last passed to
     * setReplyData. A null list records hasMore and causes no refresh.
     */
    public void addReplyData(List<ReplyLv1> replyLv1List, boolean hasMore) {
        this.hasMore = hasMore;
        if (replyLv1List != null) {
            this.dataList.addAll(replyLv1List);
            notifyDataSetChanged();
        }
    }

    private ReplyItemListener itemClickListener;

    public void setReplyItemListener(ReplyItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Has no effect until a header row has been bound.
     */
    public void refreshReplyNum(String replyNum) {
        if (girlsBodyHolder != null) {
            girlsBodyHolder.refreshReplyNum(replyNum);
        }
    }

    /**
     * position is an adapter position, which equals the dataList index because the header sits at
     * index 0. Positions that do not hold a ReplyLv1, such as the header, are ignored.
     */
    public void refreshItemOnPosition(ReplyLv2 replyLv2, int position) {
        Comment comment = dataList.get(position);
        if (comment instanceof ReplyLv1) {
            ReplyLv1 replyLv1 = (ReplyLv1) comment;
            // When the reply already has second-level replies, the new one is placed first;
            // otherwise a one-item list is created and the flag is set.
            if (replyLv1.hasLv2) {
                replyLv1.replyLv2s.add(0, replyLv2);
            } else {
                replyLv1.replyLv2s = new ArrayList<>();
                replyLv1.replyLv2s.add(replyLv2);
                replyLv1.hasLv2 = true;
            }
            notifyItemChanged(position);
        }
    }
}
