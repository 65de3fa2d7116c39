package com.jm.android.selrelor.detail.comment.model;

import java.util.ArrayList;

/**
 * The comment at the head of the comment detail page: its author, what was bought, the text and
 * pictures, and its reply and praise counts (praiseStatus 1 = praised by this user).
 */
public class CommentDetail extends CommentPlaceholder {
    public String commentId;
    public String productId;
    public String uid;
    public String userUrl;
    public String avatar;
    public String nickname;
    public String vipLevel;
    public String levelIcon;
    public String joinTime;
    public String content;
    public String size;
    public String productModel;
    public String buyDate;
    public String signature;
    public String dateline;
    public String currentPageUrl;
    public ArrayList<String> imagePaths;
    public int replyCount;
    public int praiseCount;
    public int praiseStatus;
}
