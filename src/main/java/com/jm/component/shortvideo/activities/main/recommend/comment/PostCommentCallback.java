/*
 * Finishes a comment post for VideoCommentDialog. On success it builds a local VideoCommentBean
 * from the typed text instead of reloading, puts it at the top of the dialog's list, raises
 * commentCount through CountUtil and notifies commentListener when one is set. Both outcomes hide
 * the loading view, show the list, keep load-more off when hasMore is false, hide the keyboard and
 * reset the input.
 */
package com.jm.component.shortvideo.activities.main.recommend.comment;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.component.shortvideo.activities.main.recommend.reportreason.ReportController;
import com.jm.component.shortvideo.util.CountUtil;
import com.jm.component.shortvideo.pojo.VideoCommentBean;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

class PostCommentCallback extends CommonRspHandler.SimpleCallback {
    final VideoCommentDialog dialog;
    final String content;


    /**
     * content is the text as typed, kept so the local entry can be built without the server's
     * copy.
     */
    PostCommentCallback(VideoCommentDialog dialog, String content) {
        this.dialog = dialog;
        this.content = content;
    }

    @Override
    public void onResponse(Object response) {
        dialog.loadingView.setVisibility(View.GONE);
        if (dialog.commentListener != null)
            dialog.commentListener.onCommentPosted();
        VideoCommentBean videoCommentBean = new VideoCommentBean();
        // With a reply target that has a nickname, the text is prefixed, e.g. nickname "Ann" and
        // content "hi" give "回复Ann ：hi".
        if (dialog.adapter.getReplyUser() != null && !TextUtils.isEmpty(dialog.adapter.getReplyUser().nickname)) {
            videoCommentBean.msg = "回复" + dialog.adapter.getReplyUser().nickname + " ：" + content;
        } else {
            videoCommentBean.msg = content;
        }
        // A new entry always gets the fixed "刚刚" date label and is_praise "0", meaning not liked.
        videoCommentBean.add_date = "刚刚";
        videoCommentBean.is_praise = "0";
        if (dialog.myUserInfo != null)
            videoCommentBean.user_info = dialog.myUserInfo;   //获取我自己的head和username
        videoCommentBean.isMyself = true;
        // Index 0 places the new comment ahead of all loaded comments.
        dialog.commentList.add(0, videoCommentBean);
        dialog.adapter.notifyDataSetChanged();
        dialog.commentCount = CountUtil.addCount(dialog.commentCount, 1);
        dialog.showCommentList();
        // Load-more is only forced off here; when hasMore is true its current setting is kept.
        if (!dialog.hasMore)
            dialog.refreshLayout.setLoadMoreEnabled(false);
        ReportController.setKeyboardVisible(dialog.context, dialog.commentInput, false);
        dialog.commentInput.setText("");
        dialog.commentInput.setHint("正在评论");
    }

    /**
     * On failure nothing is added and the count is unchanged, but the input is still cleared, so
     * the typed text is not kept.
     */
    @Override
    public void onError(NetError error) {
        dialog.loadingView.setVisibility(View.GONE);
        dialog.showCommentList();
        if (!dialog.hasMore)
            dialog.refreshLayout.setLoadMoreEnabled(false);
        ReportController.setKeyboardVisible(dialog.context, dialog.commentInput, false);
        dialog.commentInput.setText("");
        dialog.commentInput.setHint("正在评论");
    }
}
