/*
 * Shows or hides the activity's qstAnswerAskEnterView as the comment list changes page.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.detail.comment.view.DetailCommentListView;

class CommentScrollCallback implements DetailCommentListView.OnPageChangedListener {

    final ProductDetailsActivity activity ;
    CommentScrollCallback(ProductDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPageChanged(int position) {
        // sliderWidth is the threshold, and a position equal to it already shows the view. For
        // example, with sliderWidth 3, position 3 shows the view and position 2 hides it.
        if (position >= activity.sliderWidth) {
            activity.qstAnswerAskEnterView.show();
        } else {
            activity.qstAnswerAskEnterView.hide();
        }
    }
}
