/*
 * Shows a comment detail screen as a RecyclerView: a header row, then reply rows, then a footer
 * row. setComments clears the list, puts the current header at index 0 and appends the first page.
 * appendComments adds later pages and records whether more exist. getItemCount adds the footer
 * row, which is not stored in items, and getItemViewType picks each row's kind from its position.
 * The bound header holder is kept so updateHeaderCount can change its reply count directly.
 */
package com.jm.android.selrelor.detail.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.comment.adapter2.CommentViewHolder;
import com.jm.android.selrelor.detail.comment.adapter2.LoadMoreViewHolder;
import com.jm.android.selrelor.detail.comment.adapter2.ReplyViewHolder;
import com.jm.android.selrelor.detail.comment.model.CommentDetail;
import com.jm.android.selrelor.detail.comment.model.CommentItem;
import com.jm.android.selrelor.detail.comment.model.PlaceholderEntry;
import com.selrelor.list.active.viewholder.EmptyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DetailCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index 0 holds whatever header was set when setComments ran, which may be null. The
     * CommentItem replies follow it.
     */
    private List<PlaceholderEntry> items = new ArrayList<>();
    private CommentDetail header;
    private final int headerType = 1;
    private final int replyType = 2;
    private final int loadMoreType = 3;
    private boolean hasMore;
    /**
     * Stays null until a header row has been bound. It is reassigned on every header bind.
     */
    private CommentViewHolder headerHolder;
    private ReplyViewHolder.ReplyActionListener listener;
    private Context context;
    private LayoutInflater inflater;
    private String productId;

    public DetailCommentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(ReplyViewHolder.ReplyActionListener listener) {
        this.listener = listener;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == headerType) {
            View header = inflater.inflate(R.layout.layout_comment_header, parent, false);
            holder = new CommentViewHolder(header);
        } else if (viewType == replyType) {
            View viewItem = inflater.inflate(R.layout.layout_reply_item, parent, false);
            holder = new ReplyViewHolder(viewItem);
        } else if (viewType == loadMoreType) {
            View footer = inflater.inflate(R.layout.ls_layout_load_more, parent, false);
            holder = new LoadMoreViewHolder(footer);
        } else {
            holder = new EmptyViewHolder(inflater.inflate(R.layout.ls_layout_empty_view, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            PlaceholderEntry entry = items.get(position);
            if (entry instanceof CommentDetail) {
                headerHolder = (CommentViewHolder) holder;
                headerHolder.setPageUrl(productId);
                headerHolder.bind(((CommentDetail) entry));
            }
        } else if (holder instanceof ReplyViewHolder) {
            PlaceholderEntry entry = items.get(position);
            ReplyViewHolder holder1 = (ReplyViewHolder) holder;
            // Holders are recycled, so the listener is set again on each bind rather than only
            // when the holder is created.
            holder1.setCallback(listener);
            holder1.bind((CommentItem) entry);
        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder viewHolder2 = (LoadMoreViewHolder) holder;
            viewHolder2.setTipColor(R.color.cor_999999);
            viewHolder2.setTipSize(12f);
            // While more pages exist, the footer shows a loading state. Otherwise it shows the
            // no_comment tip.
            if (hasMore) {
                viewHolder2.showLoading();
            } else {
                viewHolder2.showTip(R.string.no_comment);
            }
        }
    }

    // One extra row at the end for the load-more footer
    @Override
    public int getItemCount() {
        // Example: a header plus 3 replies gives items size 4 and a count of 5, with the footer at
        // position 4. An empty items list gives 0 rows, with no footer either.
        return items != null && items.size() > 0 ? items.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && header != null) {
            return headerType;
        }
        // Example: with a count of 5, position 4 is the footer and positions 1 to 3 are replies.
        // Position 0 is a reply only when header is null.
        return getItemCount() - 1 == position ? loadMoreType : replyType;
    }

    /**
     * The new header only appears after the next setComments call, because that is where it is
     * copied into items.
     */
    public void setHeader(CommentDetail header) {
        this.header = header;
    }

    public void setComments(List<CommentItem> items, boolean hasMore) {
        this.items.clear();
        // The header is inserted even when it is null, so replies always start at index 1.
        this.items.add(0, header);
        appendComments(items, hasMore);
        // appendComments only refreshes for a non-null list. A null list still needs a refresh so
        // the cleared, header-only list is shown.
        if (items == null) {
            notifyDataSetChanged();
        }
    }

    public void appendComments(List<CommentItem> items, boolean hasMore) {
        // hasMore is stored even when items is null, so the footer's loading or tip state can
        // change without new replies.
        this.hasMore = hasMore;
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * This changes only the bound header view. The CommentDetail entry in items is not modified.
     */
    public void updateHeaderCount(int size) {
        if (null != headerHolder) {
            headerHolder.setReplyCount(size);
        }
    }
}
