/*
 * Connects refresh events from the comment view to the product details presenter. Each refresh
 * event calls refreshComments.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.detail.comment.listener.RefreshListener;

class CommentRefreshCallback implements RefreshListener {

    final ProductDetailsActivity activity ;

    CommentRefreshCallback(ProductDetailsActivity activity){
        this.activity = activity ;
    }

    @Override
    public void onRefresh() {
        activity.presenter.refreshComments();
    }
}
