/*
 * Feeds a RecyclerView with comment replies held in one CommentArrayList, and picks one of two
 * holder layouts by the style given at construction. Style 0 builds a plain CommentReplyHolderB.
 * Any other style builds a CommentReplyHolderA, whose reply click wraps the holder's current reply
 * in an ad-hoc ReplyView, attaches it to a shared ReplyPresenter that is created lazily, and
 * publishes the reply. Binding an A holder also installs a delete callback that edits the list and
 * reports to the registered ReplyListener, which also hears of successful replies. The list is
 * replaced by setData, appended by setSecondData, or replaced without notification by cacheData.
 */
package com.selrelor.girls.multcomment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.girls.comment.reply.ReplyClickListener;
import com.selrelor.girls.comment.reply.ReplyPresenter;
import com.selrelor.girls.comment.reply.ReplyView;
import com.selrelor.girls.listeners.DeleteItemPosition;
import com.selrelor.girls.listeners.RefreshListener;
import com.selrelor.girls.multcomment.StarPostView;
import com.selrelor.girls.multcomment.data.CommentArrayList;
import com.selrelor.girls.multcomment.data.CommentItem;
import com.selrelor.girls.multcomment.data.CommentReply;
import com.selrelor.girls.multcomment.data.SecondCommentContent;
import com.selrelor.girls.multcomment.data.User;
import com.selrelor.girls.multcomment.holder.CommentReplyHolderA;
import com.selrelor.girls.multcomment.holder.CommentReplyHolderB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyAdapter extends RecyclerView.Adapter<BaseViewHolder2<CommentReply>> {
    private RefreshListener refreshListener;
    /**
     * Backing list for every row position; it is never null, because the constructor creates it
     * and the other methods only clear it or append to it.
     */
    private CommentArrayList replies;
    /**
     * A value of 0 selects CommentReplyHolderB for every row; any other value selects
     * CommentReplyHolderA with reply publishing, and it cannot change after construction.
     */
    private int style = 0;
    /**
     * Created on the first reply click and reused afterwards; each click attaches a fresh
     * ReplyView to it.
     */
    private ReplyPresenter replyPresenter;
    private ReplyListener replyListener;

    public ReplyAdapter(int style, List<CommentReply> replies) {
        super();
        this.style = style;
        this.replies = new CommentArrayList();
        // The caller's items are added to the adapter's own list, so later changes to the caller's
        // list are not seen here.
        if (replies != null) this.replies.addAll(replies);

    }

    public ReplyAdapter(int style) {
        this(style, null);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public BaseViewHolder2<CommentReply> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder2 viewHolder;
        // viewType is ignored; the layout depends only on style, so all rows of one adapter look
        // alike.
        if (style == 0) {
            viewHolder = new CommentReplyHolderB(parent);

        } else {
            final CommentReplyHolderA commentReplyHolderA = new CommentReplyHolderA(parent);
            viewHolder = commentReplyHolderA;
            commentReplyHolderA.bindReplyClickListener(new ReplyClickListener() {
                @Override
                public void onReplyClick(ReplyView replyView) {
                    if (replyPresenter == null) replyPresenter = new ReplyPresenter();
                    // The ReplyView reads the holder's data each time it is asked instead of
                    // capturing it, so it follows whatever reply the recycled holder shows when
                    // the presenter queries it. Product id, show id and source come from the
                    // parent's context only when that context is a StarPostView; otherwise they
                    // are empty strings.
                    final ReplyView replyTemp = new ReplyView() {
                        @Override
                        public Context getContext() {
                            return parent.getContext();
                        }

                        @Override
                        public String getProductId() {
                            return (getContext() instanceof StarPostView ? ((StarPostView) getContext()).getProductId() : "");
                        }

                        @Override
                        public String getShowId() {
                            return getContext() instanceof StarPostView ? ((StarPostView) getContext()).getShowId() : "";
                        }

                        @Override
                        public String getShowSource() {
                            return getContext() instanceof StarPostView ? ((StarPostView) getContext()).getShowSource() : "";
                        }

                        @Override
                        public String getReplyId() {
                            return commentReplyHolderA.getData() != null ? commentReplyHolderA.getData().replyId : null;
                        }

                        @Override
                        public String getCommentId() {
                            return commentReplyHolderA.getData() != null ? commentReplyHolderA.getData().commentId : null;
                        }

                        @Override
                        public String getHint() {
                            return null;
                        }

                        @Override
                        public boolean getShowPraise() {
                            return commentReplyHolderA.getData().showPraise;
                        }

                        @Override
                        public View getReplyView() {
                            return null;
                        }

                        @Override
                        public User getToUser() {
                            return commentReplyHolderA.getData() != null ? commentReplyHolderA.getData().fromUser : null;
                        }

                        @Override
                        public User getFromUser() {
                            return commentReplyHolderA.getData() != null ? commentReplyHolderA.getData().fromUser : null;
                        }

                        @Override
                        public void addReplySuccess(CommentItem commentItem) {
                            // Only a result that carries at least one reply reaches the listener;
                            // a null item or an empty reply list is dropped silently.
                            if (commentItem != null && commentItem.commentReplies != null && !commentItem.commentReplies.isEmpty()) {
                                CommentReply commentReply = commentItem.commentReplies.get(0);
                                if (replyListener!=null) replyListener.onReplySuccess(commentItem);
                            }
                        }

                        @Override
                        public void notifySecondCommentList(SecondCommentContent requestData) {

                        }
                    };
                    replyPresenter.attacheView(replyTemp);
                    // The presenter is attached either way, but publishing and tracking happen
                    // only when the holder has bound data.
                    if (commentReplyHolderA.getData() != null) {
                        replyPresenter.pubReply();
                        Map<String, String> params = new HashMap<>();
                        params.put("material_name", "comment");
                        params.put("material_page", "picture_post_detail");
                        // Builds a pipe-separated key=value string; for example, a show id of 42
                        // gives "post_id=42|is_reply_comment=1".
                        params.put("params", String.format("%s=%s|%s=%s", "post_id", replyTemp.getShowId(), "is_reply_comment", "1"));
                        AnalyticsTracker.trackSensorsEvent("click_material", params, replyTemp.getContext());
                    }
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2<CommentReply> holder, final int position) {
        if (holder != null) {

            // Both holder types get their data bound; only A holders receive the delete callback
            // below, which is replaced on each rebind.
            holder.bindData(getItem(position));
            if (holder instanceof CommentReplyHolderA) {
                final CommentReplyHolderA commentReplyHolderA = (CommentReplyHolderA) holder;
                commentReplyHolderA.setDeleteItemPosition(new DeleteItemPosition() {
                    @Override
                    public void deletePosition(int itemPosition) {
                        // Reads the holder's current adapter position at delete time rather than
                        // the position it was bound at, since earlier removals can shift rows; a
                        // detached holder yields -1, which the range check rejects.
                        int position = commentReplyHolderA.getAdapterPosition();
                        if (replies != null && replies.size() > position && position >= 0) {
                            if (replies.size() > 50) {
                                replies.remove(position);
                                notifyItemRemoved(position);
                            } else if (replies.size() <= 2) {
                                replies.remove(position);
                                notifyItemRemoved(position);
                            }
                            // Runs for every in-range position, whether or not the row was removed
                            // from the local list.
                            if (replyListener!=null) replyListener.onSecond(position);
                        }
                    }

                    @Override
                    public void addPosition(CommentItem commentItem) {

                    }
                });
            }

        }
    }

    public CommentReply getItem(int position) {
        return replies.get(position);
    }


    @Override
    public int getItemCount() {
        return replies.size();
    }

    /**
     * Unlike setData, this sends no change notification, so the RecyclerView must be notified
     * before it lays out again.
     */
    public void clearData() {
        replies.clear();
    }


    public void setData(List<CommentReply> replies) {
        this.replies.clear();
        if (replies != null)
            this.replies.addAll(replies);
        notifyDataSetChanged();
    }


    /**
     * Appends after the existing replies instead of replacing them, then redraws the whole list.
     */
    public void setSecondData(List<CommentReply> replies) {
        if (replies != null)
            this.replies.addAll(replies);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents as setData does but sends no notification, so the change appears only
     * after a later notify.
     */
    public void cacheData(List<CommentReply> replies) {
        this.replies.clear();
        if (replies != null)
            this.replies.addAll(replies);
    }

    /**
     * Returns the live backing list, so edits made through it bypass adapter notifications.
     */
    public ArrayList<CommentReply> getData() {
        return replies;
    }

    /**
     * Host callbacks: onReplySuccess receives the result of a published reply, and onSecond
     * receives the position of a row the delete callback handled.
     */
    public interface  ReplyListener{
        void onReplySuccess(CommentItem commentItem);
        void onSecond(int position);
        void onShowReplyTips();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ReplyAdapter bindReplyListener(ReplyListener replyListener){
        this.replyListener = replyListener;
        return this;
    }
}
