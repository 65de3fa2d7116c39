/*
 * Applies the result of liking or unliking one comment. isPraised is the state before the request:
 * success flips is_praise and moves praise_count one step the other way, then refreshes the
 * adapter. Both outcomes clear adapter.isPraising and hide the loading view if there is one.
 */
package com.jm.component.shortvideo.activities.main.recommend.comment;

import android.view.View;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.component.shortvideo.util.CountUtil;
import com.jm.component.shortvideo.pojo.VideoCommentBean;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

class PraiseCallback extends CommonRspHandler.SimpleCallback {
    final VideoCommentAdapter adapter;
    final boolean isPraised;
    final VideoCommentBean commentBean;
    final int position;

    PraiseCallback(VideoCommentAdapter adapter, boolean isPraised, VideoCommentBean commentBean, int position) {
        this.adapter = adapter;
        this.isPraised = isPraised;
        this.commentBean = commentBean;
        this.position = position;
    }

    @Override
    public void onResponse(Object response) {
        adapter.isPraising = false;
        if (adapter.loadingView != null) {
            adapter.loadingView.setVisibility(View.GONE);
        }
        // Example: isPraised true gives -1, so the count drops by one and is_praise becomes "0";
        // isPraised false adds one and sets "1".
        int changeCount = isPraised ? -1 : 1;
        commentBean.praise_count = CountUtil.addCount(commentBean.praise_count, changeCount);
        commentBean.is_praise = isPraised ? "0" : "1";
        // commentBean is changed in place; the indexOf lookup re-sets it only when it is still in
        // the list, so a removed comment is skipped.
        int currentPosition = adapter.commentList.indexOf(commentBean);
        if (currentPosition >= 0) {
            adapter.commentList.set(currentPosition, commentBean);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * On error the bean is unchanged, so the like state shown stays as it was before the tap.
     */
    @Override
    public void onError(NetError error) {
        adapter.isPraising = false;
        if (adapter.loadingView != null) {
            adapter.loadingView.setVisibility(View.GONE);
        }
    }
}
