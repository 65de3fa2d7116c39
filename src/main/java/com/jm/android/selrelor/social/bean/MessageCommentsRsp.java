/*
 * Response listing commenting users with a max value; after parsing, each user's major_pic is
 * copied into avatar_small, replacing whatever that field held.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class MessageCommentsRsp extends BaseRsp{
    public List<SearchUserRsp.UsersEntity> comment;
    public String max;
    @Override
    public void onParsed() {
        super.onParsed();
        if (comment != null) {
            for (SearchUserRsp.UsersEntity item : comment) {
                item.avatar_small = item.major_pic;
            }
        }

    }
}
