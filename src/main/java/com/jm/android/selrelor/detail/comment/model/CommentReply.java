package com.jm.android.selrelor.detail.comment.model;

/**
 * One reply in a comment's reply list; hostCommentId is the comment it hangs under.
 */
public class CommentReply extends CommentPlaceholder {
    public String commentId;
    public String hostCommentId;
    public String content;
    public String uid;
    public String userUrl;
    public String avatar;
    public String nickname;
    public String vipLevel;
    public String joinTime;
    public String replyTime;
    public String replyToNickname;
}
