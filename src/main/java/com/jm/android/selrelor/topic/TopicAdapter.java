/*
 * Fills a RecyclerView with a list of Tiezi posts followed by one footer row, and passes post
 * actions on to a single TieziAdapter.OnItemClickListener. The post list is held by reference, so
 * the owner appends to it and then calls notifyDataSetChanged. Footer text and visibility are set
 * through showFooterStatus. That method remembers the last status, so a footer bound later can be
 * brought up to date. Post holders are collected while attached to the window and told when they
 * attach or detach.
 */
package com.jm.android.selrelor.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.pojo.TopicBean;
import com.selrelor.storage.holders.FooterHolder;
import com.selrelor.tiezi.data.Tiezi;
import com.selrelor.tiezi.fragment.tiezi.TieziAdapter;
import com.selrelor.tiezi.holder.TieziHolder;
import com.selrelor.tiezi.util.TieziVideoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:自定义 悬浮按钮 由 {@link com.selrelor.uiwidget.FloatTabBar#getShopCart() } 方法提供
 */

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the list passed to the constructor; the caller owns and grows it, and this
     * adapter never adds to it.
     */
    private List<Tiezi> tieziList = new ArrayList<>();
    private List<TieziHolder> attachedHolders = new ArrayList<>();
    private final View shopCartView;
    private FooterHolder footerHolder;
    /**
     * Becomes true once the preallocated footer has been handed to RecyclerView.
     */
    private boolean footerHolderUsed;
    /**
     * Null until showFooterStatus first runs; onBindViewHolder replays it onto a newly bound
     * footer.
     */
    private Integer footerStatus;
    /**
     * Read only while creating post holders, so holders created before setTopicBean get no parent
     * label id.
     */
    private TopicBean topicBean;
    private TieziAdapter.OnItemClickListener itemClickListener;

    public TopicAdapter(RecyclerView view, List<Tiezi> list, View shopCartView) {
        // The first request for viewType 1 returns this footer holder; later requests create a new
        // one. The footer bound last gets the last status and is the one showFooterStatus updates.
        this.footerHolder = new FooterHolder(view);
        tieziList = list;
        this.shopCartView = shopCartView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 is the footer, as assigned by getItemViewType.
        if (viewType == 1) {
            if (footerHolderUsed) {
                return new FooterHolder((RecyclerView) parent);
            }
            footerHolderUsed = true;
            return footerHolder;
        }
        // Each post holder gets the parent label id when known and the shop-cart view as its end
        // view. Its listener forwards start, share, comment and item actions; share is routed to
        // onVideoPlay, and follow, praise and close do nothing.
        TieziHolder holder = new TieziHolder(parent, "newTopic");
        if (topicBean != null && topicBean.labelInfo != null) {
            holder.setParentLabelId(topicBean.labelInfo.id);
        }
        holder.setEndView(shopCartView);
        return holder.bindActionListener(new TieziHolder.ActionListener() {
            @Override
            public void onStart(TieziVideoHelper.VideoEvent videoPlayEvent) {
                if (itemClickListener != null) {
                    itemClickListener.onVideoStart(videoPlayEvent);
                }
            }

            @Override
            public void onShare() {
                if (itemClickListener != null) {
                    itemClickListener.onVideoPlay();
                }
            }

            @Override
            public void onFollow() {

            }

            @Override
            public void onPraise() {

            }

            @Override
            public void onCloseItem(int position) {

            }

            @Override
            public void onComment(Tiezi info) {
                if (itemClickListener != null) {
                    itemClickListener.onComment(info);
                }
            }

            @Override
            public void onItem(Tiezi info) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(info, info.picPosition);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. With 3 posts the count is 4, so position 3 gets
        // type 1 and positions 0 to 2 get the default 0. With no posts, position 0 is the footer.
        return position == getItemCount() - 1 ? 1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A footer other than the current one becomes the target of later showFooterStatus calls
        // and receives the remembered status at once.
        if (holder instanceof FooterHolder && holder != footerHolder) {
            footerHolder = (FooterHolder) holder;
            if (footerStatus != null) {
                showFooterStatus(footerStatus);
            }
        }
        // Binding is skipped when the position is past the end of the list, which leaves the
        // holder's earlier content.
        if (holder instanceof TieziHolder && tieziList.size() > position) {
            ((TieziHolder) holder).bindData(tieziList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so the count is never below 1.
        return tieziList.size() + 1;
    }


    public void setOnItemClickListener(TieziAdapter.OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * Status codes are: -1 for showLoad, 0 for the "view more posts" text, 1 for the "no more"
     * text, 3 to hide the footer, and any other value for showLoading.
     */
    public void showFooterStatus(int status) {
        footerStatus = status;
        switch (status) {
            case -1:
                footerHolder.showLoad();
                break;
            case 0:
                footerHolder.showYours("查看更多帖子");
                break;
            case 1:
                footerHolder.showYours("没有更多了~");
                break;
            case 3:
                footerHolder.itemView.setVisibility(View.GONE);
                break;
            default:
                footerHolder.showLoading();
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only post holders are tracked; footers are ignored here.
        if (holder instanceof TieziHolder) {
            attachedHolders.add((TieziHolder) holder);
            ((TieziHolder) holder).onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof TieziHolder) {
            // Removal is by object equality, and a holder that was never added is simply not
            // found.
            attachedHolders.remove(holder);
            ((TieziHolder) holder).onViewDetachedFromWindow();
        }
    }

    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
    }
}
