/*
 * Feeds a RecyclerView with a list of comment items, optionally followed by one trailing row that
 * is either a footer or a more-comments row. Callers fill the list through setComments,
 * addComments or addComment, and each of these refreshes the whole view. A non-zero replyStyle
 * adds the trailing row, and setLoadFooter decides at view creation time which holder backs it.
 * setFooterStatus then drives the remembered trailing holder, while delete callbacks from comment
 * holders remove items and notify the RefreshListener.
 */
package com.selrelor.girls.multcomment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.selrelor.girls.listeners.DeleteItemPosition;
import com.selrelor.girls.listeners.RefreshListener;
import com.selrelor.girls.multcomment.data.CommentItem;
import com.selrelor.girls.multcomment.data.CommentReply;
import com.selrelor.girls.multcomment.holder.CommentItemHolder;
import com.selrelor.girls.multcomment.holder.CommentMoreHolder;
import com.selrelor.storage.holders.FooterHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType; they are public static fields that are not
     * final.
     */
    public static int TYPE_COMMENT = 1;
    public static int TYPE_MORE = 2;

    private List<CommentItem> commentList;

    /**
     * When above zero, addComments keeps only the first limit items of the list it receives; zero
     * means no cap.
     */
    private int limit = 0;//拦截一定数量的list

    /**
     * Zero means plain comment rows only; any other value adds one trailing row and is also passed
     * to each CommentItemHolder.
     */
    private int replyStyle = 0;
    private String commentCount;

    /**
     * Last value given to setFooterStatus; see there for what each code does.
     */
    private int footerStatus = 0;
    private boolean loadFooter;
    /**
     * Trailing holders are remembered when created so setFooterStatus can update them later; only
     * the most recently created one of each kind is kept.
     */
    private FooterHolder footer;
    private RefreshListener refreshListener;
    private CommentMoreHolder moreHolder;

    public CommentAdapter(int replyStyle) {
        this(0, replyStyle);
    }

    public CommentAdapter(int limit, int replyStyle) {
        this.limit = limit;
        this.replyStyle = replyStyle;
        commentList = new ArrayList<>();
    }

    /**
     * Prepares items for a compact preview by changing them in place. For each item with a
     * non-empty commentReplies and a non-null commentReplyInfo.commentReplies, the info list is
     * cleared, the first non-null reply gets tips set to the reply count and showTips set, and
     * commentReplies is then cut down to its element at index 0. Example: five replies with a
     * non-null first reply leave one reply whose tips is "5".
     */
    private void setCommentReply(List<CommentItem> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CommentItem item = list.get(i);
                if (item != null && item.commentReplyInfo != null && item.commentReplyInfo.commentReplies != null && item.commentReplies != null && item.commentReplies.size() > 0) {
                    item.commentReplyInfo.commentReplies.clear();
                    List<CommentReply> replies = item.commentReplies;
                    for (int j = 0; j < replies.size(); j++) {
                        CommentReply r = replies.get(j);
                        if (r != null) {
                            r.tips = "" + replies.size();
                            r.showTips = true;
                            break;
                        }
                    }
                    if (item.commentReplies != null && item.commentReplies.size() > 0) {
                        CommentReply r = item.commentReplies.get(0);
                        item.commentReplies.clear();
                        item.commentReplies.add(r);
                    }
                }
            }
        }
    }

    /**
     * Returns at most the first three items, or null if there is no list. Beyond three the result
     * is a subList view backed by commentList. In both cases the items themselves are trimmed by
     * setCommentReply, so a later call counts the already trimmed replies.
     */
    public List<CommentItem> getList() {
        List<CommentItem> result = null;
        if (commentList != null) {
            if (commentList.size() > 3) { // 当评论数量超过3条时，只取前三条数据
                result = commentList.subList(0, 3);
                setCommentReply(result);
            } else {
                setCommentReply(commentList);
                result = commentList;
            }
        }
        return result;
    }

    /**
     * Read only in onCreateViewHolder, so it must be set before the trailing row is created for a
     * FooterHolder to be chosen over a CommentMoreHolder.
     */
    public void setLoadFooter(boolean loadFooter) {
        this.loadFooter = loadFooter;
    }

    @Override
    public int getItemViewType(int position) {
        int result = TYPE_COMMENT;
        // The last position is the trailing row only when replyStyle is non-zero; with replyStyle
        // 0 getItemCount adds no row and the last position is a normal comment.
        if (getItemCount() - 1 == position) {
            if (replyStyle == 0) {
                result = TYPE_COMMENT;
            } else {
                result = TYPE_MORE;
            }
        }
        return result;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (TYPE_COMMENT == viewType) {
            holder = new CommentItemHolder(parent, replyStyle);
        } else if (loadFooter) {
            FooterHolder h = new FooterHolder(parent);
            holder = h;
            footer = h;
        } else {
            holder = moreHolder = new CommentMoreHolder(parent);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentItemHolder) {
            ((CommentItemHolder) holder).bindData(getItem(position));
            ((CommentItemHolder) holder).setItemPosition(position);
            ((CommentItemHolder) holder).setDeleteItemPosition(new DeleteItemPosition() {
                @Override
                public void deletePosition(int pos) {
                    // The passed index is replaced by the holder's current adapter position, which
                    // stays correct after earlier rows were removed or inserted. The range check
                    // excludes NO_POSITION (-1) and the trailing row, whose position equals the
                    // list size.
                    pos = holder.getAdapterPosition();
                    if (commentList != null && pos < commentList.size() && pos >= 0) {
                        // The removal is announced before the list changes; refreshListener is
                        // told afterwards so the owner can reload.
                        notifyItemRemoved(pos);
                        commentList.remove(pos);
                        if (refreshListener != null) {
                            refreshListener.refresh();
                        }
                    }
                }

                @Override
                public void addPosition(CommentItem addItem) {
                    int cur = holder.getAdapterPosition();
                    if (commentList != null && cur >= 0 && cur < commentList.size()) {
                        // Appends to the item at this holder's current adapter position, not at
                        // pos.
                        commentList.get(cur).commentReplies.addAll(addItem.commentReplies);
                    }
                }
            });
        } else if (holder instanceof CommentMoreHolder) {
            ((CommentMoreHolder) holder).bindData(commentCount);
        }
    }

    private CommentItem getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public int getItemCount() {
        // Example: four comments with replyStyle 1 give five rows, with positions 0 to 3 as
        // comments and 4 as the trailing row.
        int result = commentList.size();
        if (replyStyle != 0) {
            result++;
        }
        return result;
    }

    /**
     * Codes: 0 shows the view-more text and 1 the no-more text. 2 shows the load-end state on a
     * footer and the no-more text on a more-row. 3 hides the row. Any other value shows loading on
     * a footer and the view-more text on a more-row. Holders not yet created are not updated, and
     * the stored code is not applied when they are created later.
     */
    public void setFooterStatus(int footerStatus) {
        this.footerStatus = footerStatus;
        if (footer != null) {
            switch (this.footerStatus) {
                case 0:
                    footer.showYours("查看更多评论");
                    break;
                case 1:
                    footer.showYours("没有更多了~");
                    break;
                case 2:
                    footer.showLoadEnd();
                    break;
                case 3:
                    footer.itemView.setVisibility(View.GONE);
                    break;
                default:
                    footer.showLoading();
                    break;
            }
        }
        if (moreHolder != null) {
            switch (this.footerStatus) {
                case 0:
                    moreHolder.showYours("查看更多评论");
                    break;
                case 1:
                    moreHolder.showYours("没有更多了~");
                    break;
                case 2:
                    moreHolder.showYours("没有更多了~");
                    break;
                case 3:
                    moreHolder.itemView.setVisibility(View.GONE);
                    break;
                default:
                    moreHolder.showYours("查看更多评论");
                    break;
            }
        }
    }

    /**
     * Empties the list first; with a positive limit, addComments replaces the list anyway.
     */
    public void setComments(List<CommentItem> commentItems) {
        commentList.clear();
        addComments(commentItems);
    }

    public void setCommentCount(String count) {
        this.commentCount = count;
    }

    /**
     * With a positive limit, the received list is copied up to limit items and replaces
     * commentList, dropping what was there; for example, limit 2 and five incoming items leave
     * exactly the first two. Without a limit, items are appended. The whole view is refreshed even
     * when commentItems is null.
     */
    public void addComments(List<CommentItem> commentItems) {
        if (commentItems != null) {
            if (limit > 0) {
                //拦截评论总数量
                List<CommentItem> newList = new ArrayList<>();
                for (int i = 0; i < commentItems.size(); i++) {
                    CommentItem item = commentItems.get(i);
                    if ((i + 1) <= limit) {
                        newList.add(item);
                    } else {
                        break;
                    }
                }
                commentList = newList;
            } else {
                commentList.addAll(commentItems);
            }
        }
        notifyDataSetChanged();
    }

    public void addComment(CommentItem commentItem) {
        if (commentItem != null) {
            // New comments go to the top, ahead of existing ones.
            commentList.add(0, commentItem);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Attach and detach events are forwarded only to holders built on BaseViewHolder2.
        if (holder instanceof BaseViewHolder2) {
            ((BaseViewHolder2) holder).onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BaseViewHolder2) {
            ((BaseViewHolder2) holder).onViewDetachedFromWindow();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
