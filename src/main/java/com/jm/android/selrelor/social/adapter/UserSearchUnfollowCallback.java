/*
 * Handles the result of an unfollow request started by UserSearchAdapter.unfollow. On success it
 * closes the progress dialog, sets is_attention to "0", logs the same follow event name that
 * follows use with result=0, and redraws the list.
 */
package com.jm.android.selrelor.social.adapter;

import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.jmchat.friendship.FriendshipManager2;

class UserSearchUnfollowCallback implements FriendshipManager2.Callback2 {

    final UserSearchAdapter adapter;
    final SearchUserRsp.UsersEntity entity;
    final int position;

    UserSearchUnfollowCallback(UserSearchAdapter adapter, SearchUserRsp.UsersEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onSuccess(Object result) {
        // The payload is unused; the cast to Void succeeds only when it is null.
        handleUnfollowResponse((Void)result);
    }

    @Override
    public void onFailed(Object reason) {
        // Failure only closes the dialog, so the entity keeps its previous follow state.
        adapter.activity.cancelProgressDialog();
    }

    public void handleUnfollowResponse(Void response) {
        adapter.activity.cancelProgressDialog();

        // After the redraw, "0" makes the button show the add-follow style.
        entity.is_attention = "0";
        if(adapter.type==0){
            StatisticsTracker.onEvent("c_event_click_follow","c_page_weibo_list",System.currentTimeMillis(),"followed_uid="+entity.uid+"&result="+entity.is_attention,"");
        }else if(adapter.type==1){
            StatisticsTracker.onEvent("c_event_click_follow","c_page_contact_list",System.currentTimeMillis(),"followed_uid="+entity.uid+"&result="+entity.is_attention,"");
        }
        // This writes the same entity back at its bound position before the adapter redraws.
        adapter.users.set(position, entity);
        adapter.notifyDataSetChanged();
    }
}
