/*
 * Feeds a RecyclerView of posts in which each adapter position is a direct index into the data
 * list, and the extra last position is the footer. Position 0 is a zero-height header, position 1
 * is the shared subscription holder, and posts follow, with an optional recommended-users row at
 * iMiddleAttentionPosition. setData(TieziContent) puts two placeholder Tiezi objects in front of
 * the posts and then places an empty ApiAttentionRecommendList; addData(TieziContent) retries that
 * placement while isRecommendShown is false. When that row is first bound, the presenter is
 * queried, and refreshRecommendUser either fills the row or removes it. Post holders forward user
 * actions to an OnItemClickListener.
 */
package com.selrelor.tiezi.fragment.tiezi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.storage.holders.FooterHolder;
import com.selrelor.tiezi.data.ApiAttentionRecommendList;
import com.selrelor.tiezi.data.AttentionHorizontalContent;
import com.selrelor.tiezi.data.Tiezi;
import com.selrelor.tiezi.data.TieziContent;
import com.selrelor.tiezi.holder.RecommendHolder;
import com.selrelor.tiezi.holder.TieziHolder;
import com.selrelor.tiezi.util.TieziVideoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the RecommendUserView given to TieziPresenter, supplying the Activity as context
 * and receiving recommended-user results.
 */
public class TieziAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecommendUserView {
    public final String TAG = "TieziAdapter";
    /**
     * Posts use the default type 0 from super.getItemViewType, which differs from all four
     * constants.
     */
    private final int TYPE_FOOTER = 1;
    private final int TYPE_HEADER = 2;
    private final int TYPE_ATTENTION = 3;
    private final int TYPE_MIDDLE_ATTENTION = 4;
    private OnItemClickListener onItemClickListener;
    private Activity mActivity;
    private List<Tiezi> data;
    private FooterHolder footer;
    private AttentionHolder mAttentionHolder;
    private TieziPresenter mTieziPresenter;
    private RecommendHolder mRecommendHolder;
    private int footerStatus = 0;
    /**
     * Post holders currently attached to the window, kept by the attach and detach callbacks so
     * that onHidden can reach them.
     */
    private List<TieziHolder> holders;
    private boolean isNewAttention;

    /**
     * Adapter index of the recommended-users row, one above the server value; -1 never equals a
     * real position, so no row gets TYPE_MIDDLE_ATTENTION.
     */
    private int iMiddleAttentionPosition = -1;//默认是不显示推荐关注位置

    boolean isTopAttentionVisible = false;//是否顶部关注可见

    boolean isRecommendShown = false;//是否已显示推荐用户关注
    /**
     * Raw server position, passed unchanged to the recommend holder when it is attached.
     */
    private int paramsPosition;//推荐用户的位置信息

    public TieziAdapter(RecyclerView recyclerView, Activity activity, boolean isNewAttention) {
        super();
        mActivity = activity;
        this.isNewAttention = isNewAttention;
        data = new ArrayList<>();
        holders = new ArrayList<>();
        // The footer and attention holders are built once and returned for every request of their
        // type, so each row exists only once.
        footer = new FooterHolder(recyclerView);
        mAttentionHolder = new AttentionHolder(recyclerView, mActivity);
        mRecommendHolder = new RecommendHolder(recyclerView, this);
        // The presenter keeps this adapter as its view.
        mTieziPresenter = new TieziPresenter(this);
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before the fixed positions, and only when the object at that index really is an
        // ApiAttentionRecommendList; for example, iMiddleAttentionPosition 4 with a recommend list
        // at data index 4 gives type 4, while an ordinary post there falls through to the usual
        // rules.
        if (position == iMiddleAttentionPosition && data.size() > iMiddleAttentionPosition) {
            Tiezi tiezi = data.get(iMiddleAttentionPosition);
            if (tiezi != null) {
                if (tiezi instanceof ApiAttentionRecommendList) {
                    return TYPE_MIDDLE_ATTENTION;
                }
            }

        }
        if (position == 0) return TYPE_HEADER;
        else if (position == 1) return TYPE_ATTENTION;
        else if (position == getItemCount() - 1) return TYPE_FOOTER;
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            //空占位View
            View fillSpace = new View(parent.getContext());
            fillSpace.setBackgroundColor(Color.WHITE);
            // Zero height keeps position 0 occupied without taking up space, so data index 0 is
            // never shown as a post.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(0.0F));
            fillSpace.setLayoutParams(params);
            return new RecyclerView.ViewHolder(fillSpace) {
            };
        } else if (viewType == TYPE_ATTENTION) {
            return mAttentionHolder;
        } else if (viewType == TYPE_MIDDLE_ATTENTION) {// Middle-Following
            // A fresh holder for each request, and the field tracks the latest one.
            mRecommendHolder = new RecommendHolder(parent, this);
            return mRecommendHolder;
        } else if (viewType == TYPE_FOOTER) {
            return footer;
        }
        final TieziHolder tieziHolder = new TieziHolder(parent, isNewAttention);
        // Bridges holder events to onItemClickListener, and each forward is skipped while no
        // listener is set.
        return tieziHolder.bindActionListener(new TieziHolder.ActionListener() {
            @Override
            public void onPraise() {

            }

            @Override
            public void onStart(TieziVideoHelper.VideoEvent videoPlayEvent) {
                if (onItemClickListener != null) {
                    onItemClickListener.onVideoStart(videoPlayEvent);
                }
            }

            @Override
            public void onFollow() {

            }

            @Override
            public void onShare() {
                // Share events are forwarded as onVideoPlay.
                if (onItemClickListener != null) {
                    onItemClickListener.onVideoPlay();
                }
            }

            @Override
            public void onComment(Tiezi tiezi) {
                if (onItemClickListener != null) {
                    onItemClickListener.onComment(tiezi);
                }
            }

            @Override
            public void onItem(Tiezi tiezi) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it reflects earlier removals.
                    onItemClickListener.onItemClick(tiezi, tieziHolder.getAdapterPosition());
                }
            }

            @Override
            public void onCloseItem(int position) {
                if (data != null && data.size() > position) {
                    // Removing a row above the recommend row shifts that row up, so its index
                    // follows: close position 3 with the index at 5, and the index becomes 4.
                    if (position < iMiddleAttentionPosition && iMiddleAttentionPosition > 2) {
                        iMiddleAttentionPosition = iMiddleAttentionPosition - 1;
                    }
                    // Both calls use the same position, so the animation and the list agree.
                    notifyItemRemoved(position);
                    data.remove(position);
                    //当列表中的每一项都已经删除了的时候，声明刷新一次
                    deleteAll();
                }
            }
        });
    }

    /**
     * 当列表中的每一项都已经删除了的时候，声明刷新一次
     */
    public void deleteAll() {
        // The count is data.size() + 1, so two or fewer means at most one data element is left;
        // the listener is called without a check, so it must be set before this point.
        if (getItemCount() <= 2) { // 两项是一项是头 一项是尾
            if (!isTopAttentionVisible) {
                //如果购物圈也没有订阅
                onItemClickListener.onEmptyView();
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TieziHolder) {
            // Identity mapping: the adapter position is used directly as the data index.
            final int fc = fixCommentPosition(position);
            final Tiezi item = getItem(fc);
            ((TieziHolder) holder).bindData(item);
        } else if (holder instanceof RecommendHolder) {
            ApiAttentionRecommendList recommendList = (ApiAttentionRecommendList) getItem(position);
            // Until refreshRecommendUser sets isLoadData, each bind of this row sends a "showList"
            // query; after that the row binds the loaded list.
            if (!recommendList.isLoadData) {//只需要加载一次
                mTieziPresenter.queryRecommendList("showList");
            } else {
                ((RecommendHolder) holder).bindData(recommendList);
            }
        }
    }

    @Override
    public int getItemCount() {
        int s = data.size();
        // Only the footer is added here, because the header and attention rows already have
        // placeholders in data.
        return s + 1;
    }

    private int fixCommentPosition(int position) {
        return position;
    }

    public Tiezi getItem(int position) {
        return data.get(position);
    }

    /**
     * 设置顶部订阅数据
     *
     * @param attentionContent
     */
    public void setAttentionContent(AttentionHorizontalContent attentionContent) {
        // attentionContent and its item list must be non-null; an empty list marks the top section
        // as not visible for deleteAll.
        int size = attentionContent.mAttentionContentItemList.size();
        if (size > 0) {
            isTopAttentionVisible = true;
        } else {
            isTopAttentionVisible = false;
        }
        mAttentionHolder.bindData(attentionContent);
    }

    /**
     * 设置热点数据
     *
     * @param data
     */
    public void setData(List<Tiezi> data) {
        // Copies the list as given, without placeholders, and leaves iMiddleAttentionPosition
        // unchanged.
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加热点数据
     *
     * @param data
     */
    public void addData(List<Tiezi> data) {
        int size = this.data.size();
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
            // Notifies only the last index, even when several items were appended.
            notifyItemInserted(this.data.size() - 1);
        }


    }

    /**
     * 删除刷新推荐列表
     */
    public void delRecomment() {
        // Removes the row at the stored recommend index and then checks whether the list is now
        // empty.
        if (data != null && data.size() > iMiddleAttentionPosition) {
            notifyItemRemoved(iMiddleAttentionPosition);
            data.remove(iMiddleAttentionPosition);
            //当列表中的每一项都已经删除了的时候，声明刷新一次
            deleteAll();
        }


    }

    /**
     * 设置帖子数据
     *
     * @param data
     */
    public void setData(TieziContent data) {

        this.paramsPosition = data.middleAttentionPosition;//主要记录要刷新的推荐数据位置
        // For example, a server value of 3 becomes index 4.
        this.iMiddleAttentionPosition = data.middleAttentionPosition + 1;//+1是因为0和1是headerView和首行

        this.data.clear();
        // These two placeholders fill positions 0 and 1, so the first post sits at index 2.
        this.data.add(new Tiezi());
        this.data.add(new Tiezi());//添加一条用来充当顶部的关注数据
        if (data.tiezis != null) {
            this.data.addAll(data.tiezis);
        }
        insertRecommend(data);



        notifyDataSetChanged();
    }


    private void insertRecommend(TieziContent tieziContent) {
        // A value of zero or less means no recommend row is placed.
        if (tieziContent.middleAttentionPosition > 0) {
            // For example, with index 4 and two placeholders plus five posts (size 7), the row is
            // inserted at index 4, after two posts.
            if (this.data.size() >= iMiddleAttentionPosition) {
                this.data.add(iMiddleAttentionPosition, new ApiAttentionRecommendList());//创建中间推荐关注对象
                isRecommendShown = true;
            } else {
                // If the list is too short, the row is placed only on the last page, at the end,
                // and the index moves with it.
                if (!tieziContent.hasMore) {
                    //如果没有更多的时候，加载到最后一位上面了
                    this.data.add(new ApiAttentionRecommendList());
                    iMiddleAttentionPosition = this.data.size() - 1;
                }
            }
        }
    }

    /**
     * 追加帖子数据
     *
     * @param datum
     */
    public void addData(TieziContent datum) {
        if (datum.tiezis != null && datum.tiezis.size() > 0) {
            data.addAll(datum.tiezis);
            //如果推荐关注没有被插入进来
            if (!isRecommendShown) {
                // Placement uses the index stored by the last setData call, and
                // datum.middleAttentionPosition only decides whether to try.
                insertRecommend(datum);
            }
            notifyItemInserted(data.size() - 1);
        } else {
            // An empty page can still place the row: with hasMore false, insertRecommend appends
            // it at the end.
            if ((datum.tiezis == null || datum.tiezis.size() == 0) && !isRecommendShown && datum.middleAttentionPosition > 0) {
                insertRecommend(datum);
                notifyItemInserted(data.size() - 1);
            }
        }

    }

    /**
     * 设置底部状态
     *
     * @param status
     */
    public void setFooterStatus(final int status) {
        footerStatus = status;
        if (footer != null) {
            // Codes: 0 more available, 1 nothing more, 2 load end, -1 load prompt, 3 hidden, any
            // other value shows loading.
            switch (status) {
                case 0: {//有更多
                    footer.showYours("查看更多帖子");
                }
                break;
                case 1: { // 没更多了
                    footer.showYours("没有更多了~");
                }
                break;
                case 2: { //没更多了 未加载
                    footer.showLoadEnd();
                }
                break;
                case -1: {
                    footer.showLoad();
                }
                break;
                case 3: {
                    footer.itemView.setVisibility(View.GONE);
                }
                break;
                default://默认正在加载
                    footer.showLoading();
            }
        }
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof TieziHolder) {
            // Tracked so that onHidden can reach every visible post.
            holders.add((TieziHolder) holder);
            ((TieziHolder) holder).onViewAttachedToWindow();
        } else if (holder instanceof RecommendHolder) {
            ((RecommendHolder) holder).onViewAttachedToWindow(paramsPosition);
        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof TieziHolder) {
            holders.remove(holder);
            ((TieziHolder) holder).onViewDetachedFromWindow();
        }
    }


    public void onHidden(boolean hidden) {
        // Passes the hidden state to each post holder that is currently attached.
        for (TieziHolder h : holders) {
            h.onHidden(hidden);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void toastMessage(String text) {

    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void refreshRecommendUser(ApiAttentionRecommendList apiAttentionRecommendList) {

        if (apiAttentionRecommendList.recommend_users != null && apiAttentionRecommendList.recommend_users.size() > 0) {

            // Replaces the placeholder with the loaded list and marks it loaded, so the rebind
            // triggered by notifyItemChanged binds the data instead of querying again.
            data.set(iMiddleAttentionPosition, apiAttentionRecommendList);
            apiAttentionRecommendList.isLoadData = true;
            notifyItemChanged(iMiddleAttentionPosition);
        } else {
            // With no users, the row is dropped, and iMiddleAttentionPosition keeps its value.
            data.remove(iMiddleAttentionPosition);
            notifyItemRemoved(iMiddleAttentionPosition);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(Tiezi tiezi, int position);

        void onVideoPlay();

        void onVideoStart(TieziVideoHelper.VideoEvent videoPlayEvent);

        void onComment(Tiezi tiezi);

        void onEmptyView();
    }
}
