/*
 * Request body carrying like and comment counts as strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class CommentOrLikeReq extends BaseReqBody {
    public String likeCount;
    public String commentCount;
}
