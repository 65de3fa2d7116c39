/*
 * Feeds a RecyclerView with a comment list whose first row may be a header holding the good rate
 * and comment tags. Rows are CommentEntity objects; the header is a CommentTagEntity with itemType
 * 3000. That type picks GoodRateViewHolder, while every other type gets GroupCommentHolder.
 * Binding the header records how many tags exist, and comment rows bound after it copy that into
 * their has_tag field. An optional broadcast receiver updates the like and reply counts of single
 * rows in place; the owner must register and unregister it.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.comment.viewholder.GoodRateViewHolder;
import com.jm.android.selrelor.detail.comment.listener.TagSelectListener;
import com.jm.android.selrelor.detail.comment.model.CommentTagSelection;
import com.jm.android.selrelor.detail.product.bean.CommentTag;
import com.jm.android.selrelor.detail.product.bean.CommentTagEntity;
import com.jm.android.selrelor.detail.product.tracking.StatParams;
import com.jm.android.selrelor.statistics.Statistics;
import com.selrelor.girls.broadcast.GirlsGroupCastReceiver;
import com.selrelor.girls.group.model.CommentEntity;
import com.selrelor.girls.group.viewholder.GroupCommentHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoutuanCommentAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing list for every row, header included, so indices here match adapter positions.
     */
    private ArrayList<CommentEntity> entities = new ArrayList<>();
    private GirlsGroupCastReceiver receiver;
    private CommentItemListener itemClickListener;
    private String itemId;
    /**
     * Passed to the header holder; appendData sets it each time it adds or keeps a header.
     */
    private boolean showKoubeiCategory = true;

    public CoutuanCommentAdapter(Context context, String itemId) {
        this.context = context;
        this.itemId = itemId;
    }

    public CommentEntity getEntity(int i) {
        return entities.get(i);
    }

    /**
     * Replaces the list. A null list leaves the current rows and display unchanged.
     */
    public void setData(List<CommentEntity> entities, String goodRate, List<CommentTag> tagList, boolean showKoubeiCategory) {
        if (entities != null) {
            this.entities.clear();
            appendData(entities, goodRate, tagList, showKoubeiCategory);
        }
    }

    /**
     * Appends rows and, when a header applies, puts it at index 0. A null list does nothing and
     * skips the refresh.
     */
    public void appendData(List<CommentEntity> entities, String goodRate, List<CommentTag> tagList, boolean showKoubeiCategory) {
        if (entities != null) {
            this.entities.addAll(entities);
            if ((!TextUtils.isEmpty(goodRate) || (tagList != null && tagList.size() >= 0))) {
                // The header is added when there is a good rate, when the tag list is null or
                // empty, or when showKoubeiCategory is set. A header equal to one already in the
                // list is not added twice.
                if (!TextUtils.isEmpty(goodRate) || tagList == null || tagList.size() <= 0 || showKoubeiCategory) {
                    CommentTagEntity commentTagItem = new CommentTagEntity();
                    commentTagItem.goodRate = goodRate;
                    commentTagItem.tagList = tagList;
                    commentTagItem.itemType = 3000;
                    if (!this.entities.contains(commentTagItem))
                        this.entities.add(0, commentTagItem);
                    this.showKoubeiCategory = showKoubeiCategory;
                }
            }
            //添加数据后刷新列表
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder a(View view) {
        return createHolder(view);
    }

    static class BaseCommentHolder extends RecyclerView.ViewHolder {

        public BaseCommentHolder(View itemView) {
            super(itemView);
        }
    }

    public BaseCommentHolder createHolder(View itemView) {
        return new BaseCommentHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent, int viewType, boolean normal) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        if (viewType == 3000) {
            itemView = LayoutInflater.from(context).inflate(R.layout.detail_comment_tag_item, parent, false);
            holder = new GoodRateViewHolder(context, itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.gb_holder_comment_item, parent, false);
            holder = new GroupCommentHolder(itemView);
        }
        return holder;
    }

    /**
     * Tag count of the most recently bound header, or 0 before any header is bound. Comment rows
     * bound before the header see that earlier value.
     */
    private int tagItemCount;
    /**
     * Created lazily by setTagState and handed to the header holder; null until then.
     */
    private CommentTagSelection tagState;

    @Override
    public void a(RecyclerView.ViewHolder holder, int position, boolean realPosition) {
        if (holder instanceof GoodRateViewHolder) {
            GoodRateViewHolder viewHolder = (GoodRateViewHolder) holder;
            CommentEntity commentEntity = entities.get(position);
            if (commentEntity != null && commentEntity instanceof CommentTagEntity) {
                List<CommentTag> tagList = ((CommentTagEntity) commentEntity).tagList;
                tagItemCount = tagList != null ? tagList.size() : 0;
                viewHolder.setItemInfo(itemId, showKoubeiCategory).bindData(commentEntity, itemClickListener, tagState);
            }
        } else if (holder instanceof GroupCommentHolder) {
            final GroupCommentHolder commentHolder = (GroupCommentHolder) holder;
            CommentEntity comment = getEntity(position);
            // The tracking fields are written onto the entity itself on each bind, so they stay on
            // the shared object.
            comment.page = "coutuan_detail";
            comment.sub_screen = "comment_list";
            if (tagItemCount > 0) {
                comment.has_tag = "1";
            } else {
                comment.has_tag = "0";
            }
            commentHolder.initData(comment);
        }
    }

    @Override
    public int f() {
        return entities.size();
    }

    @Override
    public int c(int position) {
        return entities.get(position).itemType;
    }

    /**
     * Reports a "view_comment_list" event with the has-tag flag as "1" or "0".
     */
    public void trackCommentList(boolean hasTag) {
        Map<String, String> params = StatParams.tagParams(itemId, hasTag ? "1" : "0", "comment_list");
        Statistics.trackEvent("view_comment_list", params, context);
    }

    public interface CommentItemListener extends TagSelectListener {
    }

    public void setOnItemClickListener(CommentItemListener clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * Stores the tag selection, creating the selection object on first use. The view picks it up
     * only when the header is next bound.
     */
    public void setTagState(String tagId, int currentPos, boolean checked) {
        if (tagState == null)
            tagState = new CommentTagSelection();
        tagState.tagId = tagId;
        tagState.pos = currentPos;
        tagState.checked = checked;
    }

    /**
     * A second call is ignored while a receiver exists. Each registration needs a matching
     * unregisterReceiver, which also allows registering again.
     */
    public void registerReceiver() {
        if (receiver == null) {
            receiver = new GirlsGroupCastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    String commentId = intent.getStringExtra("comment_id");
                    // position is an index into entities. An update applies only when it is in
                    // range and that row's comment_id matches, so a stale index after reloading is
                    // ignored.
                    int position = intent.getIntExtra("position", -1);
                    String action = intent.getAction();
                    if (TextUtils.equals(action, "praise_status")) {
                        String data = intent.getStringExtra("praise_key_count");
                        String status = intent.getStringExtra("praise_key_status");
                        if (position > -1 && position < entities.size()) {
                            CommentEntity item = getEntity(position);
                            if (item != null && TextUtils.equals(item.comment_id, commentId)) {
                                item.like = data;
                                // likeStatus becomes true only when the status is "1".
                                item.likeStatus = TextUtils.equals("1", status);
                                CoutuanCommentAdapter.this.notifyItemChanged(position);
                            }
                        }
                    } else if (TextUtils.equals(action, "reply_status")) {
                        String replyCount = intent.getStringExtra("reply_key_count");
                        if (position > -1 && position < entities.size()) {
                            CommentEntity item = getEntity(position);
                            if (item != null && TextUtils.equals(item.comment_id, commentId)) {
                                item.reply_num = replyCount;
                                CoutuanCommentAdapter.this.notifyItemChanged(position);
                            }
                        }
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction("praise_status");
            filter.addAction("reply_status");
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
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
