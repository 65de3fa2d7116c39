/*
 * Shows a list of comments in a RecyclerView, followed by one footer row whose text says whether
 * more comments are still loading. Comments come in through setData, which replaces the list, or
 * addData, which appends to it; both refresh the whole list, and the footer text follows the
 * hasMore flag. Product details are fetched lazily: when the first comment without a product is
 * bound, the pending itemIdList is handed to the presenter and then emptied. The presenter reports
 * back through notifyProduct, which attaches products to comments by comment_id, or through
 * requestProductFail. Window attach and detach events are passed on to the comment holders.
 */
package com.selrelor.girls.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.jumeisdk.LogManager;
import com.selrelor.girls.R;
import com.selrelor.girls.base.IGirlsAdapter;
import com.selrelor.girls.group.model.CommentEntity;
import com.selrelor.girls.group.viewholder.GroupCommentHolder;
import com.selrelor.girls.product.CommentProductPresenter;
import com.selrelor.girls.product.GirlsCommentProduct;
import com.selrelor.girls.product.ICommentProductView;
import com.selrelor.storage.holders.FooterHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IGirlsAdapter<CommentEntity>, ICommentProductView {
    /**
     * Only the last position gets the footer type; every other position is a comment.
     */
    private final int ITEM_TYPE_FOOTER = 1;
    private final int ITEM_TYPE_COMMENT = 2;

    /**
     * Starts true, so the footer shows the loading text until the caller reports that no more
     * pages exist.
     */
    private boolean hasMore = true;
    private Context context;
    private List<CommentEntity> dataList;
    private LayoutInflater layoutInflater;
    /**
     * Keys waiting to be sent for product lookup. The list is emptied as soon as a request is
     * made, so one batch of keys produces at most one request until setItemIdList fills it again.
     */
    public List<String> itemIdList = new ArrayList<>();
    private CommentProductPresenter commentProductPresenter;

    public GroupCommentAdapter(Context context, String fromPage) {
        this.context = context;
        dataList = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);

        // The presenter holds this adapter as its view, so its results come back through
        // notifyProduct and requestProductFail.
        commentProductPresenter = new CommentProductPresenter(this, fromPage);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void setData(List<CommentEntity> dataList) {
        // A null list leaves the current data as it is, while an empty list clears it.
        if (null != dataList) {
            this.dataList.clear();
            // The refresh happens inside addData, so replacing and appending share one notify
            // path.
            addData(dataList);
        }
    }

    @Override
    public void addData(List<CommentEntity> dataList) {
        if (null != dataList) {
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void setItemIdList(List<String> itemIdList) {
        // Replaces the pending keys rather than adding to them; a null argument just leaves the
        // list empty.
        this.itemIdList.clear();

        if (itemIdList != null) {
            this.itemIdList.addAll(itemIdList);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than the footer is inflated as a comment holder.
        if (viewType == ITEM_TYPE_FOOTER) {
            holder = new FooterHolder(parent);
        } else {
            View view = layoutInflater.inflate(R.layout.gb_holder_comment_item, parent, false);
            holder = new GroupCommentHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupCommentHolder) {
            GroupCommentHolder groupCommentHolder = (GroupCommentHolder) holder;
            CommentEntity commentEntity = getItem(position);
            if (null != commentEntity) {
                groupCommentHolder.initData(commentEntity);

                // The request is made from the first bound comment that has no product. Clearing
                // the keys straight afterwards stops later binds from asking again while the
                // response is still pending.
                if (commentEntity.commentProduct == null && itemIdList.size() > 0) {
                    commentProductPresenter.getCommentProductList(itemIdList);
                    itemIdList.clear();
                }
            }
        } else {
            FooterHolder footer = (FooterHolder) holder;
            // The footer shows "loading" while more pages may exist and "no more comments" once
            // hasMore is false.
            if (hasMore) {
                footer.showYours("正在加载中...");
            } else {
                footer.showYours("没有更多评论了~");
            }
        }
    }

    @Override
    public CommentEntity getItem(int position) {
        if (null != dataList && dataList.size() > 0) {
            // Positions past the end are clamped to the last comment: with 3 comments, position 5
            // reads index 2. An empty list returns null.
            if (position > dataList.size() - 1) {
                position = dataList.size() - 1;
            }
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so even an empty list has a count of 1, with the footer at
        // position 0.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 comments the count is 4, so the footer sits at position 3.
        int footerPos = getItemCount() - 1;
        if (position == footerPos) {
            return ITEM_TYPE_FOOTER;
        } else {
            return ITEM_TYPE_COMMENT;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void notifyProduct(List<GirlsCommentProduct> commentProductList) {
        LogManager.getInstance().logInfo("SslTest", "仙女圈列表 请求商品数据成功");
        // Comments that already have a product are skipped. For every other comment, the first
        // product with the same comment_id is attached. TextUtils.equals also treats two null ids
        // as equal.
        for (int i = 0; i < dataList.size(); i++) {
            CommentEntity commentEntity = dataList.get(i);
            if (commentEntity.commentProduct == null) {
                int index = -1;
                for (int j = 0; j < commentProductList.size(); j++) {
                    GirlsCommentProduct commentProduct = commentProductList.get(j);

                    if (TextUtils.equals(commentEntity.comment_id, commentProduct.comment_id)) {
                        commentEntity.commentProduct = commentProduct;
                        index = j;
                        break;
                    }
                }

                if (index != -1) {
                    // The matched product is removed from the list passed in, so it cannot be
                    // attached to a second comment. This changes the caller's list.
                    commentProductList.remove(index);
                }
            }
        }

        // The list is refreshed once, after all matches are made, rather than once per comment.
        notifyDataSetChanged();
    }

    @Override
    public void requestProductFail() {
        // The failure is only logged. The pending keys were already cleared, so binding will not
        // send a new request until setItemIdList is called again.
        LogManager.getInstance().logInfo("SslTest", "仙女圈列表 请求商品数据失败");
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only comment holders receive the event; the footer does not.
        if (holder instanceof GroupCommentHolder) {
            ((GroupCommentHolder) holder).onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof GroupCommentHolder) {
            ((GroupCommentHolder) holder).onViewDetachedFromWindow();
        }
    }
}
