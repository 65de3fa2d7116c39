/*
 * Response holding hot, like-hot and comment-hot values as strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class CommentOrLikeRsp extends BaseRsp {
    public String hot;
    public String likeHot;
    public String commentHot;
}
