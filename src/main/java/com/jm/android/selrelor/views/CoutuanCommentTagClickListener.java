/*
 * Handles taps on comment header tags. It opens the full comment list for the tapped tag and then
 * records a hotword click event with the item id, tag name and tag id.
 */
package com.jm.android.selrelor.views;

import com.jm.android.selrelor.detail.comment.view.CommentHeaderTagsView;
import com.jm.android.selrelor.detail.product.bean.CommentTag;
import com.jm.android.selrelor.detail.product.params.TrackingParams;
import com.jm.android.selrelor.statistics.StatUtils;

class CoutuanCommentTagClickListener implements CommentHeaderTagsView.OnTagCheckedListener {

    final CoutuanCommentView view;

    CoutuanCommentTagClickListener(CoutuanCommentView view) {
        this.view = view;
    }

    @Override
    public void onTagChecked(CommentTag tag, int position, boolean isChecked) {
        // The tag id, a true flag and the tag's position are passed on.
        view.openAllComments(tag.tagid, true, position);
        StatUtils.trackKeyedParams("click_comment_hotword",
                TrackingParams.hotwordParams(view.itemId, tag.tagname, tag.tagid, "detail"), view.context); // 评论热词点击
    }
}
