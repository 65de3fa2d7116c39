/*
 * Response listing users found in a room, each with a uid, a nickname and an integer hot value.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class SearchUserInRoomRsp extends BaseRsp {
    public List<UsersEntity> users;

    public static class UsersEntity {
        public String uid;
        public String nickname;
        public int hot;
    }
}
