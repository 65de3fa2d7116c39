/*
 * Declares three no-op methods for loading comments and posting comments or replies.
 */
package com.selrelor.girls.comment.presenter;

public class CommentPresenter {

    //请求评论列表
    public void requestComments() {
    }

    //执行一级评论发布
    public void publishComment() {
    }

    //执行二级回复
    public void publishReply() {
    }
}
