/*
 * Handles the result of a follow request started by UserSearchAdapter.follow. On success it closes
 * the activity's progress dialog, stores the server's is_attention on the entity, logs a follow
 * statistic named after the adapter's type, and redraws the list.
 */
package com.jm.android.selrelor.social.adapter;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.jmchat.friendship.FriendshipManager2;

class UserSearchFollowCallback implements FriendshipManager2.Callback2 {

    final UserSearchAdapter adapter;
    final SearchUserRsp.UsersEntity entity;
    final int position;

    UserSearchFollowCallback(UserSearchAdapter adapter, SearchUserRsp.UsersEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to FollowResponse; a payload of any other type throws
        // ClassCastException.
        handleFollowResponse((FollowResponse) result);
    }

    @Override
    public void onFailed(Object result) {
        // Failure only closes the dialog, so the entity and the button keep their previous state.
        adapter.activity.cancelProgressDialog();
    }

    public void handleFollowResponse(FollowResponse responce) {
        adapter.activity.cancelProgressDialog();

        entity.is_attention = responce.is_attention;
        if(adapter.type==0){
            // Type 0 logs the weibo list page and type 1 the contact list page, with result set to
            // the new is_attention value.
            StatisticsTracker.onEvent("c_event_click_follow","c_page_weibo_list",System.currentTimeMillis(),"followed_uid="+entity.uid+"&result="+entity.is_attention,"");
        }else if(adapter.type==1){
            StatisticsTracker.onEvent("c_event_click_follow","c_page_contact_list",System.currentTimeMillis(),"followed_uid="+entity.uid+"&result="+entity.is_attention,"");
        }

        // This writes back the same entity object, and notifyDataSetChanged rebinds the button
        // from the new is_attention.
        adapter.users.set(position, entity);
        adapter.notifyDataSetChanged();
    }
}
