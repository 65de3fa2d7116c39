/*
 * Backs a RecyclerView showing one comment and its replies. The shared list holds the
 * CommentDetail header at index 0, put there by replaceReplies, followed by CommentReply items. A
 * footer at one position past the list shows either loading or a no-comment tip. setCommentDetail
 * must run before replaceReplies, because that call inserts whatever detail is stored at that
 * moment, and the bound header holder is kept so updateReplyCount can change its count without a
 * rebind.
 */
package com.jm.android.selrelor.detail.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.comment.model.CommentDetail;
import com.jm.android.selrelor.detail.comment.model.CommentReply;
import com.jm.android.selrelor.detail.comment.model.CommentPlaceholder;
import com.jm.android.selrelor.detail.comment.viewholder.CommentItemViewHolder;
import com.jm.android.selrelor.detail.comment.viewholder.FooterViewHolder2;
import com.jm.android.selrelor.detail.comment.viewholder.ReplyItemViewHolder;
import com.selrelor.list.active.viewholder.EmptyViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表，用来显示某个评论内的所有回复
 */
public class ReplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int HEADER_TYPE = 1;
    private final int REPLY_TYPE = 2;
    private final int FOOTER_TYPE = 3;

    private String pageUrl;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Typed to CommentPlaceholder so that the header detail and the replies share one list, with
     * indexes equal to adapter positions.
     */
    private List<CommentPlaceholder> replies = new ArrayList<>();
    private boolean hasMore;
    /**
     * The holder most recently bound to the header; it stays null until the header is first bound.
     */
    private CommentItemViewHolder headerHolder;
    private ReplyItemViewHolder.ItemClickListener itemClickListener;
    private CommentDetail commentDetail;

    public ReplyListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(ReplyItemViewHolder.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == HEADER_TYPE) {
            View itemView = inflater.inflate(R.layout.layout_comment_header, parent, false);
            holder = new CommentItemViewHolder(itemView);
        } else if (viewType == REPLY_TYPE) {
            View itemView = inflater.inflate(R.layout.layout_reply_item, parent, false);
            holder = new ReplyItemViewHolder(itemView);
        } else if (viewType == FOOTER_TYPE) {
            View itemView = inflater.inflate(R.layout.ls_layout_load_more, parent, false);
            holder = new FooterViewHolder2(itemView);
        } else {
            // getItemViewType only returns the three known types, so this empty view is a
            // fallback.
            holder = new EmptyViewHolder(inflater.inflate(R.layout.ls_layout_empty_view, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentItemViewHolder) {
            CommentPlaceholder comment = replies.get(position);
            // The header is bound only when the item at this position really is a CommentDetail.
            if (comment instanceof CommentDetail) {
                headerHolder = (CommentItemViewHolder) holder;
                headerHolder.setCurrentPageUrl(pageUrl);
                headerHolder.bindData((CommentDetail) comment);
            }
        } else if (holder instanceof ReplyItemViewHolder) {
            CommentPlaceholder comment = replies.get(position);
            ReplyItemViewHolder replyItemHolder = (ReplyItemViewHolder) holder;
            replyItemHolder.setItemClickListener(itemClickListener);
            replyItemHolder.bindData((CommentReply) comment);
        } else if (holder instanceof FooterViewHolder2) {
            FooterViewHolder2 footerViewHolder = (FooterViewHolder2) holder;
            footerViewHolder.setTipColor(R.color.cor_999999);
            footerViewHolder.setTipTextSize(12.0F);
            // hasMore decides between a loading indicator and the no-comment tip.
            if (hasMore) {
                footerViewHolder.showLoading();
            } else {
                footerViewHolder.showTip(R.string.no_comment);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // An empty list gives zero items, so no footer appears either.
        if (replies != null && replies.size() > 0) {
            count = replies.size() + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes before the footer check. For example, a detail plus two replies
        // gives a count of 4: position 0 is the header, 1 and 2 are replies, and 3 is the footer.
        return position == 0 && commentDetail != null ? HEADER_TYPE : getItemCount() - 1 == position ? FOOTER_TYPE : REPLY_TYPE;
    }

    public void setCommentDetail(CommentDetail commentDetail) {
        this.commentDetail = commentDetail;
    }

    public void replaceReplies(List<CommentReply> replies, boolean hasMore) {
        this.replies.clear();
        // The detail stored by setCommentDetail is inserted as is; the redraw comes from
        // appendReplies, and only when replies is non-null.
        this.replies.add(0, commentDetail);
        appendReplies(replies, hasMore);
    }

    public void appendReplies(List<CommentReply> replies, boolean hasMore) {
        // hasMore is updated even when replies is null, but without a redraw the footer keeps its
        // old state until the next bind.
        this.hasMore = hasMore;
        if (replies != null) {
            this.replies.addAll(replies);
            notifyDataSetChanged();
        }
    }

    /**
     * 更新头部评论显示的回复数。
     */
    public void updateReplyCount(int commentCount) {
        // Calls made before the header is first bound are dropped.
        if (headerHolder != null) {
            headerHolder.setReplyNum(commentCount);
        }
    }

}
