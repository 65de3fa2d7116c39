/*
 * Handles the reply to a request that adds a follow for one room id on the given title view. On
 * success it broadcasts the attention change. It then sets follow state 1 only when the handler's
 * status is "1"; otherwise it shows a failure toast and leaves the state unchanged. A failure or
 * an error shows the same toast and sets state 0, so the button returns to its unfollowed look.
 */
package com.jm.android.selrelor.views;

import android.widget.Toast;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.FollowAndRemoveHanlder;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.jumeisdk.SelrelorLogManager;

/**
 * Callback for the follow request. Every outcome clears addFollowPending.
 */
class AddFollowListener implements ApiTool.ApiListener {
  final CallActivityListTitleView titleView;
  final String roomId;
  final FollowAndRemoveHanlder followHandler;

  AddFollowListener(CallActivityListTitleView titleView, String roomId, FollowAndRemoveHanlder followHandler) {
    this.titleView = titleView;
    this.roomId = roomId;
    this.followHandler = followHandler;
  }

  @Override
  public void onSuccess() {
    // The broadcast goes out before the status is checked, so receivers are told even when the
    // server status is not "1".
    HomeActivity.sendAttentionChangedBroadcast(titleView.activity, roomId);
    titleView.addFollowPending = false;
    // The constant sits on the left, so a null status falls to the toast branch instead of
    // throwing.
    if ("1".equals(followHandler.status)) {
      titleView.updateFollowState(roomId, 1);
    } else {
      ToastHelper.makeToast(titleView.activity, "添加关注失败", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onFail() {
    titleView.addFollowPending = false;
    SelrelorLogManager.getInstance().info(CallActivityListTitleView.TAG, "Live/Add接口,onExFailed");
    ToastHelper.makeToast(titleView.activity, "添加关注失败", Toast.LENGTH_SHORT).show();
    titleView.updateFollowState(roomId, 0);
  }

  @Override
  public void onError() {
    // A network error is handled like a failure: the pending flag is cleared and state 0 restored.
    onFail();
  }
}
