/*
 * Header row of a comment list that shows the good-rate text and a row of selectable hot-word
 * tags. setItemInfo supplies the item id used in analytics and whether tags are shown; bindData
 * reads both, so setItemInfo must run first for them to take effect. bindData shows or hides the
 * rate and binds the tags with the current selection. It reports each bound tag as an exposure,
 * forwards tag clicks to a TagSelectListener and also sends a click event.
 */
package com.jm.android.selrelor.detail.comment.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.comment.listener.TagSelectListener;
import com.jm.android.selrelor.detail.comment.model.CommentTagSelection;
import com.jm.android.selrelor.detail.comment.view.CommentHeaderTagsView;
import com.jm.android.selrelor.detail.comment.view.CommentTagsHolder;
import com.jm.android.selrelor.detail.product.bean.CommentTag;
import com.jm.android.selrelor.detail.product.bean.CommentTagEntity;
import com.jm.android.selrelor.detail.product.tracking.StatParams;
import com.jm.android.selrelor.detail.qstanswer.viewholder.BaseViewHolder2;
import com.jm.android.selrelor.statistics.Statistics;
import com.selrelor.girls.group.model.CommentEntity;

import java.util.Map;

public class GoodRateViewHolder extends BaseViewHolder2 {
    public LinearLayout goodRateLayout;
    public TextView goodRateText;
    private View divider;
    private CommentTagsHolder tagsView;
    private Context context;
    /**
     * Defaults to an empty id and to showing tags until setItemInfo changes them.
     */
    private String itemId = "";
    private boolean showKoubeiCate = true;

    public GoodRateViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void bindViews(View itemView) {
        goodRateLayout = itemView.findViewById(R.id.ll_good_rate);
        goodRateText = itemView.findViewById(R.id.tv_good_rate);
        tagsView = new CommentTagsHolder(itemView);
        divider = itemView.findViewById(R.id.line);
    }

    public void bindData(final CommentEntity commentEntity, final TagSelectListener listener, final CommentTagSelection tagItemStatus) {
        // Only a CommentTagEntity is bound; any other entity, or null, just hides the divider and
        // leaves the rest of the row as it was.
        if (commentEntity != null && commentEntity instanceof CommentTagEntity) {
            CommentTagEntity commentTagEntity = (CommentTagEntity) commentEntity;

            // An empty good rate hides its whole layout.
            if (!TextUtils.isEmpty(commentTagEntity.goodRate)) {
                goodRateText.setText(commentTagEntity.goodRate);
                goodRateLayout.setVisibility(View.VISIBLE);
            } else {
                goodRateLayout.setVisibility(View.GONE);
            }

            divider.setVisibility(View.VISIBLE);
            tagsView.getTagsView().setSingleSelectCancelable(false);

            if (!showKoubeiCate) {
                tagsView.hide();
            } else {
                tagsView.show();
                // The bound-tag listener is set before bindTags is called, so it is in place for
                // any tag reported during that call.
                tagsView.getTagsView().setOnTagViewListener(new CommentHeaderTagsView.TagViewListener() {
                    @Override
                    public void onTagBound(CommentTag itemTag) {
                        trackTagExposure(itemTag);
                    }
                });
                tagsView.bindTags(commentTagEntity.tagList, tagItemStatus);
                //处理热词标签
                tagsView.setTagItemClickListener(new CommentHeaderTagsView.TagItemClickListener() {

                    @Override
                    public void onTagItemClick(CommentTag itemTag, int position, boolean isSelect) {
                        // The selection listener hears only clicks on a tag with a non-empty
                        // tagid, while the click event is sent for any non-null tag.
                        if (listener != null && itemTag != null
                                && !TextUtils.isEmpty(itemTag.tagid)) {
                            listener.onTagSelected(itemTag.tagid, position, isSelect);
                        }
                        trackTagClick(itemTag);
                    }
                });
            }
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Returns this so it can be chained, e.g. setItemInfo(id, true).bindData(...).
     */
    public GoodRateViewHolder setItemInfo(String itemId, boolean showKoubeiCate) {
        this.itemId = itemId;
        this.showKoubeiCate = showKoubeiCate;
        return this;
    }

    private void trackTagExposure(CommentTag commenttag) {
        if (commenttag != null) {
            // Both events share the same parameters: item id, tag name, tag id and the fixed
            // source comment_list.
            Map<String, String> params = StatParams.searchParams(itemId, commenttag.tagname,
                    commenttag.tagid, "comment_list");
            Statistics.sendExposureEvent("view_comment_hotword", params, context);
        }
    }

    private void trackTagClick(CommentTag commenttag) {
        if (commenttag != null) {
            Map<String, String> params = StatParams.searchParams(itemId, commenttag.tagname,
                    commenttag.tagid, "comment_list");
            Statistics.sendClickEvent("click_comment_hotword",params,context);
        }
    }
}
