/*
 * Backs a RecyclerView of product-detail comments with one flat list. The list can hold a
 * good-rate tag row (type 3000), a "look at answers" row (3001) and ordinary comments (3002). A
 * load-more footer (3003) is not stored in the list; it is counted as one extra position after it.
 * setTags and setQaLabel prepare the two header entities, and a current-page call to
 * refreshComments or appendComments rebuilds the list with those headers first and the page after
 * them. Like and reply counts change through updateLikeStatus or a broadcast receiver, which must
 * be registered and later unregistered on the same context.
 */
package com.jm.android.selrelor.detail.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.comment.listener.TagSelectListener;
import com.jm.android.selrelor.detail.comment.model.CommentTagSelection;
import com.jm.android.selrelor.detail.comment.viewholder.GoodRateViewHolder;
import com.jm.android.selrelor.detail.comment.viewholder.LookAllViewHolder;
import com.jm.android.selrelor.detail.product.bean.CommentTag;
import com.jm.android.selrelor.detail.product.bean.CommentTagEntity;
import com.jm.android.selrelor.detail.product.tracking.StatParams;
import com.jm.android.selrelor.detail.qstanswer.viewholder.FooterViewHolder2;
import com.jm.android.selrelor.detail.qstanswer.viewholder.PlaceholderViewHolder;
import com.jm.android.selrelor.statistics.Statistics;
import com.selrelor.girls.broadcast.GirlsGroupCastReceiver;
import com.selrelor.girls.group.model.CommentEntity;
import com.selrelor.girls.group.viewholder.GroupCommentHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 商详评价列表
 */

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 商详评价列表的条目监听事件
     */
    public interface CommentItemListener extends TagSelectListener {
        void onTagClear();
    }

    /**
     * Holds the header entities and the comments, never the footer, so list indexes equal adapter
     * positions and the size drives getItemCount.
     */
    List<CommentEntity> comments = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set by each refresh or append call and handed to the footer on bind.
     */
    private boolean hasMore;
    private CommentTagEntity tagEntity;// 商详评价标签
    private CommentEntity qaEntity;// 商详“看答案”的label
    private String productId;
    private String extraParams;
    private CommentItemListener itemClickListener;
    /**
     * Passed to the good-rate row on bind; resetTags sets it back to true and setTags overwrites
     * it.
     */
    private boolean showCateTag = true;// 是否显示购买分类标签
    private CommentTagSelection tagSelection;

    /**
     * Non-null only between registerCastReceiver and unregisterCastReceiver, which also keeps the
     * receiver from being registered twice.
     */
    private GirlsGroupCastReceiver castReceiver;

    public CommentListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Types 3000 to 3002 come from the entities' itemType, and 3003 is given only to the last
        // position by getItemViewType. Any other itemType gets an empty placeholder view.
        if (viewType == 3003) {// 尾部
            holder = new FooterViewHolder2(inflater.inflate(R.layout.ls_layout_load_more, parent, false));
        } else if (viewType == 3000) {// 好评率标签
            View itemView = inflater.inflate(R.layout.detail_comment_tag_item, parent, false);
            holder = new GoodRateViewHolder(context, itemView);
        } else if (viewType == 3001) {// “看答案”标签
            View itemView = inflater.inflate(R.layout.detail_comment_qa_item, parent, false);
            holder = new LookAllViewHolder(context, itemView);
        } else if (viewType == 3002) {// 普通评价
            View itemView = inflater.inflate(R.layout.gb_holder_comment_item, parent, false);
            holder = new GroupCommentHolder(itemView);
        } else {
            holder = new PlaceholderViewHolder(inflater.inflate(R.layout.item_empty_view, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder2) {
            FooterViewHolder2 viewHolder = (FooterViewHolder2) holder;
            // The footer gets the comment count along with hasMore, so it can tell an empty list
            // from one that has no more pages.
            viewHolder.bindFooter(hasMore, R.string.no_more_comment, comments.size());
        } else if (holder instanceof GoodRateViewHolder) { // 评价好评率标签type：3000
            // The position equals comments.size() only for the footer, so this check skips binding
            // when a position falls outside the list.
            if (position < comments.size()) {
                GoodRateViewHolder tagViewHolder = (GoodRateViewHolder) holder;
                tagViewHolder.setItemInfo(productId, showCateTag).bindData(comments.get(position), itemClickListener, tagSelection);
            }
        } else if (holder instanceof LookAllViewHolder) {// 评价“看答案”标签type：3001
            if (position < comments.size()) {
                LookAllViewHolder qaViewHolder = (LookAllViewHolder) holder;
                qaViewHolder.bindData(comments.get(position), itemClickListener);
            }
        } else if (holder instanceof GroupCommentHolder) {
            if (position < comments.size()) {
                GroupCommentHolder commentViewHolder = (GroupCommentHolder) holder;
                CommentEntity item = comments.get(position);
                // These fields are written onto the shared entity on each bind, not on a copy.
                // has_tag is "1" only when the tag entity has a non-empty tagList; a good-rate
                // text with no tags gives "0".
                item.page = "product_detail";
                item.sub_screen = "comment_list";
                if (tagEntity != null && tagEntity.tagList != null && tagEntity.tagList.size() > 0) {
                    item.has_tag = "1";
                } else {
                    item.has_tag = "0";
                }
                commentViewHolder.initData(item);
            }
        }
    }

    public void setQaLabel(String qaLabel) {
        // An empty label only drops the stored entity, so the next current-page rebuild leaves the
        // answers row out.
        if (TextUtils.isEmpty(qaLabel)) {// 清空上次的脏数据
            qaEntity = null;
            return;
        }
        CommentEntity commentItem = new CommentEntity();
        commentItem.comments = qaLabel;// 看答案的字段
        commentItem.itemType = 3001;
        qaEntity = commentItem;
        // With an empty list, the entity is only stored, and the next current-page refresh or
        // append inserts it. Otherwise it is added at once, and the sort decides where it sits
        // among the other entries.
        if (comments.size() == 0) {
            return;
        }
        if (!comments.contains(commentItem)) {
            comments.add(commentItem);
            Collections.sort(comments);
            notifyDataSetChanged();
        }
    }

    public void setTags(String goodRateTxt, List<CommentTag> commenttags, boolean showCate) {
        // The reset comes first, so an early return leaves no tag entity from an earlier call and
        // showCateTag back at true.
        resetTags();
        // With no good-rate text, no tag entity is built when the tags are null or empty, or when tags
        // exist but showCate is false.
        if ((TextUtils.isEmpty(goodRateTxt) && (commenttags == null || commenttags.size() == 0)) || (TextUtils.isEmpty(goodRateTxt) && commenttags != null && commenttags.size() > 0 && !showCate)) {
            return;
        }

        // The entity is not put into the list here; it appears only after the next current-page
        // refresh or append. For example, goodRate "98%" with empty tags and showCate false still
        // builds the entity and sets showCateTag to false.
        tagEntity = new CommentTagEntity();
        tagEntity.itemType = 3000;
        tagEntity.goodRate = goodRateTxt;
        tagEntity.tagList = commenttags;

        showCateTag = showCate;
    }

    private void resetTags() {
        tagEntity = null;
        showCateTag = true;// 默认都显示
    }

    public void refreshComments(boolean isCurrentPage, List<CommentEntity> comments, boolean hasMore) {
        this.hasMore = hasMore;
        // A current-page call clears the list and puts the tag entity first, then the answers
        // entity, then the page. Without this flag, the page is just appended after the existing
        // entries.
        if (isCurrentPage) {
            this.comments.clear();

            if (tagEntity != null) {
                if (!this.comments.contains(tagEntity)) {
                    this.comments.add(tagEntity);// 放到列表的首位
                }
            }

            if (qaEntity != null) {
                if (!this.comments.contains(qaEntity)) {
                    this.comments.add(qaEntity);
                }
            }
        }
        if (comments != null) {
            this.comments.addAll(comments);
        }

        // On a current-page call, the view is redrawn only when the page is non-null or an answers
        // entity exists. A later-page call is redrawn only when its page is non-null.
        if (isCurrentPage) {
            if (comments != null || qaEntity != null) {
                notifyDataSetChanged();
            }
        } else if (comments != null) {
            notifyDataSetChanged();
        }

        // The list-view statistics event fires once per current-page load, not for later pages.
        if (isCurrentPage) {
            sendListStatistics();
        }
    }

    /**
     * Rebuilds like refreshComments, but comments must not be null, since addAll would throw, and
     * the view is always redrawn.
     */
    public void appendComments(boolean isCurrentPage, List<CommentEntity> comments, boolean hasMore) {
        this.hasMore = hasMore;

        if (isCurrentPage) {
            this.comments.clear();

            if (tagEntity != null) {
                if (!this.comments.contains(tagEntity)) {
                    this.comments.add(tagEntity);// 放到列表的首位
                }
            }

            if (qaEntity != null) {
                if (!this.comments.contains(qaEntity)) {
                    this.comments.add(qaEntity);
                }
            }
        }
        this.comments.addAll(comments);
        notifyDataSetChanged();

        if (isCurrentPage) {
            sendListStatistics();
        }
    }

    private void sendListStatistics() {
        // hasTab is "1" whenever a tag entity exists, even one with only a good-rate text.
        String hasTab = tagEntity != null ? "1" : "0";
        Map<String, String> maps = StatParams.tagParams(productId, hasTab, "comment_list");
        Statistics.trackEvent("view_comment_list", maps, context);
    }

    /**
     * 更新点赞状态
     */
    public void updateLikeStatus(boolean likeStatus, String likeCount, String replyCount, String commentId) {
        // A linear scan by comment_id: only the first match is updated, followed by one full
        // redraw. A null or empty id changes nothing.
        if (!TextUtils.isEmpty(commentId)) {
            for (int i = 0; i < comments.size(); i++) {
                CommentEntity commentEntity = comments.get(i);
                if (commentId.equals(commentEntity.comment_id)) {
                    commentEntity.likeStatus = likeStatus;
                    commentEntity.like = likeCount;
                    commentEntity.reply_num = replyCount;
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. For example, with three entities the count is 4,
        // position 3 gives 3003, and positions 0 to 2 use each entity's itemType.
        return getItemCount() - 1 == position ? 3003 : comments.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // An empty list gives zero items, so the footer is hidden as well.
        if (comments != null && comments.size() > 0) {
            count = comments.size() + 1;
        }

        return count;
    }

    public void setParams(String extraParams, String productId) {
        this.extraParams = extraParams;
        // productId goes to the good-rate row on bind and to the list statistics event.
        this.productId = productId;
    }

    public void setTagSelection(String tagId, int pos, boolean isChecked) {
        if (tagSelection == null) {
            // One CommentTagSelection is reused and handed to GoodRateViewHolder on the next bind. This
            // does not trigger a redraw.
            tagSelection = new CommentTagSelection();
        }
        tagSelection.tagId = tagId;
        tagSelection.pos = pos;
        tagSelection.checked = isChecked;
    }

    public void clearTagSelection() {
        // With the selection cleared, the good-rate row receives null on its next bind.
        tagSelection = null;
    }

    public void setItemClickListener(CommentItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 评论点赞 回复状态 更新事件监听器
     */
    public void registerCastReceiver() {
        if (castReceiver == null) {
            castReceiver = new GirlsGroupCastReceiver() {
                @Override
                public void onReceive(Context context, final Intent intent) {
                    super.onReceive(context, intent);
                    // Broadcasts that arrive while the list is empty are ignored.
                    if (comments.size() == 0) {
                        return;
                    }

                    String commentId = intent.getStringExtra("comment_id");
                    // The position extra is used directly as a list index. It must be in range and
                    // must point at the same comment_id, so a stale index after the list has
                    // changed updates nothing.
                    int tag = intent.getIntExtra("position", -1);

                    String action = intent.getAction();
                    if (TextUtils.equals(action, "praise_status")) {// 点赞事件
                        String newCount = intent.getStringExtra("praise_key_count");
                        String newStatus = intent.getStringExtra("praise_key_status");
                        if (tag > -1 && tag < comments.size()) {
                            CommentEntity comment = comments.get(tag);
                            if (comment != null && TextUtils.equals(comment.comment_id, commentId)) {
                                comment.like = newCount;
                                // The like status becomes true only when the status extra is
                                // exactly "1"; anything else, including a missing extra, gives
                                // false.
                                comment.likeStatus = TextUtils.equals("1", newStatus);
                                // A single-item update is enough here because list indexes match
                                // adapter positions: the headers live in the list and the footer
                                // sits after it.
                                notifyItemChanged(tag);
                            }
                        }
                    } else if (TextUtils.equals(action, "reply_status")) {// 回复事件
                        String newCount = intent.getStringExtra("reply_key_count");
                        if (tag > -1 && tag < comments.size()) {
                            CommentEntity comment = comments.get(tag);
                            if (comment != null && TextUtils.equals(comment.comment_id, commentId)) {
                                comment.reply_num = newCount;
                                notifyItemChanged(tag);
                            }
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("praise_status");
            intentFilter.addAction("reply_status");
            // The receiver is registered on the adapter's context, so unregisterCastReceiver must
            // be called on that same context before the owner goes away.
            context.registerReceiver(castReceiver, intentFilter);
        }
    }

    public void unregisterCastReceiver() {
        if (castReceiver != null) {
            context.unregisterReceiver(castReceiver);
            // Clearing the field lets registerCastReceiver create and register a new receiver
            // later.
            castReceiver = null;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Attach and detach are forwarded only to comment and answers holders; other holders
        // ignore them.
        if (holder instanceof GroupCommentHolder) {
            ((GroupCommentHolder) holder).onViewAttachedToWindow();
        } else if (holder instanceof LookAllViewHolder) {
            ((LookAllViewHolder) holder).onAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof GroupCommentHolder) {
            ((GroupCommentHolder) holder).onViewDetachedFromWindow();
        } else if (holder instanceof LookAllViewHolder) {
            ((LookAllViewHolder) holder).onDetached();
        }
    }
}
