package com.jm.android.selrelor.detail.qstanswer.callback;

import com.jm.android.selrelor.detail.qstanswer.bean.AnswerItem;

/**
 * 回复相关的回调接口
 */
public interface ReplyCallback {

    /**
     * 新回复到达的回调
     *
     * @param item 到达的回复
     */
    void onReplyLoaded(AnswerItem item);

    /**
     * 某条回复的状态改变时，该回调触发
     *
     * @param answerId 这条回复的id
     * @param praised   是否已点赞
     */
    void onStateUpdated(String answerId, boolean praised);
}
