package com.selrelor.tiezi.fragment.tiezi;

import com.jm.android.selrelor.baselib.mvp.selrelor.BaseView;
import com.selrelor.girls.comment.praise.PraiseContent;

/** 帖子点赞和关注状态UI*/
public interface TieziStatusView extends BaseView {
    /** 帖子点赞/取消赞 成功*/
    void praiseSuccess(PraiseContent data, boolean isPraised);

    /** 点赞/取消赞 失败*/
    void praiseFailed();

    /** 关注/取消关注 成功*/
    void followSuccess(String followed);

    /** 关注/取消关注 失败*/
    void followFailed();

    /** 是否已经关注了该帖子作者*/
    boolean isFollowed();

    /** 该帖子是否已经点赞*/
    boolean isPraised();

    /** 帖子作者id*/
    String getAuthorId();

    /** 该帖子id*/
    String getShowId();
}
