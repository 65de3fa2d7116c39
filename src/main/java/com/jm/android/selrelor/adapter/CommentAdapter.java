/*
 * Backs a RecyclerView of comments that can begin with one tag header entry (itemType 3000)
 * carrying the good rate and tag list. setData replaces and addData appends comments; either may
 * then insert the header at position 0 and refresh the whole list. The view-type lookup c and the
 * holder factory both key on 3000 to choose the tag layout or the comment layout. Binding the
 * header records its tag count, which comment rows bound later read for their has_tag field. A
 * broadcast receiver registered through this adapter updates like and reply counts of listed
 * comments in place.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.comment.adapter2.CommentTagsViewHolder;
import com.jm.android.selrelor.detail.comment.model.CommentFilter;
import com.jm.android.selrelor.detail.comment.listener.PageLoadListener;
import com.jm.android.selrelor.detail.product.bean.CommentTag;
import com.jm.android.selrelor.detail.product.bean.CommentTagEntity;
import com.jm.android.selrelor.detail.product.params.TrackingParams;
import com.jm.android.selrelor.statistics.StatUtils;
import com.selrelor.girls.broadcast.GirlsGroupCastReceiver;
import com.selrelor.girls.group.model.CommentEntity;
import com.selrelor.girls.group.viewholder.GroupCommentHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 *
 */
public class CommentAdapter extends com.andview.refreshview.recyclerview.BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Handed to the tag header holder on each bind; null until setListener is called.
     */
    private CommentTagListener listener;
    /**
     * Non-null only while registered, so register and unregister each act at most once per cycle.
     */
    private GirlsGroupCastReceiver receiver;
    /**
     * Created lazily by setFilter and passed to the tag header on bind; it is passed as null until
     * setFilter has run.
     */
    private CommentFilter commentFilter;
    private String itemId;
    /**
     * Tag count of the most recently bound header; comment rows bound afterwards derive has_tag
     * from it, and it stays 0 if no header has been bound.
     */
    private int tagCount;
    //是否显示评论标签
    private boolean showTagHeader = true;

    public interface CommentTagListener extends PageLoadListener {

    }

    /**
     * Holds the comments plus, when added, the CommentTagEntity header at index 0; adapter
     * positions index straight into this list, header included.
     */
    private ArrayList<CommentEntity> items = new ArrayList<>();

    public CommentAdapter(Context context, String itemId) {
        this.context = context;
        this.itemId = itemId;
    }

    public CommentEntity getComment(int position) {
        return items.get(position);
    }

    /**
     * A null list leaves the old items in place; otherwise the list is cleared first, so the
     * contains check in addData starts from an empty list.
     */
    public void setData(List<CommentEntity> commentEntities,
                        String goodRate, List<CommentTag> tagList, boolean showTagHeader) {
        if (commentEntities != null) {
            items.clear();
            addData(commentEntities, goodRate, tagList, showTagHeader);
        }
    }

    public void addData(List<CommentEntity> commentEntities,
                        String goodRate, List<CommentTag> tagList, boolean showTagHeader) {
        // A null list changes nothing and triggers no refresh.
        if (commentEntities != null) {
            items.addAll(commentEntities);
            // Taken together the two clauses add the header whenever goodRate is non-empty; with
            // an empty goodRate they need a non-null tagList that is either empty or paired with
            // showTagHeader true, so two tags with showTagHeader false add no header.
            if ((!TextUtils.isEmpty(goodRate) || tagList != null && tagList.size() >= 0)
                    && (!TextUtils.isEmpty(goodRate) || tagList == null || tagList.size() <= 0 || showTagHeader)) {
                CommentTagEntity tagEntity = new CommentTagEntity();
                tagEntity.goodRate = goodRate;
                tagEntity.tagList = tagList;
                tagEntity.itemType = 3000;
                // Whether an existing header counts as a match depends on CommentTagEntity's
                // equality; inserting at 0 shifts every comment down one position.
                if (!items.contains(tagEntity)) {
                    //标签加到列表顶部
                    items.add(0, tagEntity);
                }
                // Stored only when the header branch runs, so a call that skips the header keeps
                // the previous flag for the next bind.
                this.showTagHeader = showTagHeader;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder a(View view) {
        return createHolder(view);
    }

    /**
     * Wraps the view in a plain CommentViewHolder with no bound fields.
     */
    public CommentViewHolder createHolder(View v) {
        return new CommentViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent, int viewType, boolean isItem) {
        RecyclerView.ViewHolder holder;
        // 3000 matches the itemType given to the header in addData and returned by c, so only
        // header entries get the tag layout and every other type gets the comment layout.
        if (viewType == 3000) {
            View v = LayoutInflater.from(context).inflate(
                    R.layout.detail_comment_tag_item, parent, false);
            holder = new CommentTagsViewHolder(context, v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.gb_holder_comment_item, parent, false);
            holder = new GroupCommentHolder(v);
        }
        return holder;
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        if (holder instanceof CommentTagsViewHolder) {
            CommentTagsViewHolder tagsViewHolder = (CommentTagsViewHolder) holder;
            CommentEntity commentEntity = items.get(position);
            if (commentEntity != null && commentEntity instanceof CommentTagEntity) {
                List<CommentTag> tagList = ((CommentTagEntity) commentEntity).tagList;
                // Recorded before comments bind so their has_tag reflects this header; a null tag
                // list counts as 0.
                tagCount = tagList != null ? tagList.size() : 0;
                tagsViewHolder.setStatsSource(itemId, showTagHeader)
                        .bind(commentEntity, listener, commentFilter);
            }
        } else if (holder instanceof GroupCommentHolder) {
            CommentEntity entity = getComment(position);
            // These fields are written into the list entity itself on every bind, so they stay set
            // on the stored comments.
            entity.page = "coutuan_detail";
            entity.sub_screen = "comment_list";
            // Example: a header with 3 tags bound first gives "1"; no header bound yet, or a null
            // or empty tag list, gives "0".
            if (tagCount > 0) {
                entity.has_tag = "1";
            } else {
                entity.has_tag = "0";
            }
            ((GroupCommentHolder) holder).initData(entity);
        }
    }

    @Override
    public int f() {
        return items.size();
    }

    @Override
    public int c(int position) {
        // Supplies the type that a(ViewGroup, int, boolean) compares with 3000.
        return items.get(position).itemType;
    }

    public void trackCommentList(boolean show_tag) {
        // Example: show_tag true sends "1", false sends "0", with itemId and "comment_list".
        String keyStr = "1";
        if (!show_tag) {
            keyStr = "0";
        }
        StatUtils.trackMapEvent("view_comment_list",
                TrackingParams.attentionParams(itemId, keyStr, "comment_list"), context);
    }

    public void setListener(CommentTagListener listener) {
        this.listener = listener;
    }

    public void setFilter(String id, int type, boolean isRefresh) {
        // The same filter object is reused and overwritten, so the tag header sees the latest id,
        // type and refresh flag on its next bind.
        if (commentFilter == null) {
            commentFilter = new CommentFilter();
        }
        commentFilter.id = id;
        commentFilter.type = type;
        commentFilter.refresh = isRefresh;
    }


    public void registerPraiseReceiver() {
        // Listens for "praise_status" and "reply_status", the two actions CommentStatusReceiver
        // handles.
        if (receiver == null) {
            receiver = new CommentStatusReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("praise_status");
            intentFilter.addAction("reply_status");
            context.registerReceiver(receiver, intentFilter);
        }
    }


    public void unregisterPraiseReceiver() {
        if (receiver != null) {
            // Clearing the field lets registerPraiseReceiver register a fresh receiver later.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }


    static class CommentViewHolder extends RecyclerView.ViewHolder {
        public CommentViewHolder(View itemView) {
            super(itemView);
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
