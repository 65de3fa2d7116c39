/*
 * Turns search results into relation updates for users whose follow state is known. For each
 * SearchUserRsp.UsersEntity it looks up the FollowResponse stored under the user's uid in the map.
 * When one is found it builds a SocialFriend from the search fields plus that response's liveGrade
 * and applies the response's is_attention through the manager. Users with no map entry are
 * skipped, and a null list does nothing.
 */
package com.jm.android.jmchat.friendship;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialFriend;

import java.util.HashMap;
import java.util.List;

class UserListMerger implements Runnable {

    final FriendshipManager2 manager;
    final List users;
    /**
     * Looked up by user.uid, with values cast to FollowResponse.
     */
    final HashMap map;

    UserListMerger(FriendshipManager2 manager2, List users2, HashMap map2) {
        this.manager = manager2;
        this.users = users2;
        this.map = map2;
    }

    @Override
    public void run() {
        if (null != users) {
            SocialFriend friend;
            for (SearchUserRsp.UsersEntity user : (List<SearchUserRsp.UsersEntity>) users) {
                friend = new SocialFriend();
                friend.user_info = new SocialDetailTempUserInfo();

                FollowResponse rs = (FollowResponse) map.get(user.uid);
                // Without a follow state for this uid no relation change is made, and the empty
                // friend built above is discarded.
                if (null != rs) {
                    friend.user_info.liveGrade = rs.liveGrade;
                    friend.user_info.uid = user.uid;
                    // Stored as text through string concatenation, so a grade of 3 becomes "3".
                    friend.user_info.grade = "" + user.grade;
                    friend.user_info.nickname = user.nickname;
                    friend.user_info.avatar = user.avatar;
                    friend.user_info.avatar_small = user.avatar;
                    friend.user_info.signature = user.signature;
                    friend.user_info.vip = user.vip;
                    friend.user_info.vip_logo = user.vip_logo;
                    friend.user_info.fans_count = user.fans_count;
                    friend.user_info.praise_count = user.praise_count;

                    manager.applyRelationChange(friend, rs.is_attention);
                }
            }
        }
    }

}
