/*
 * Handles the reply to an unfollow request for one room id. Every outcome clears
 * removeFollowPending. On success it broadcasts the attention change and sets state 0 only when
 * the handler's status is "1"; otherwise it shows a failure toast. A failure or an error each
 * logs, shows the toast and sets state 1, the opposite of the add path, which sets 0 on failure.
 */
package com.jm.android.selrelor.views;

import android.widget.Toast;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.FollowAndRemoveHanlder;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.jumeisdk.SelrelorLogManager;

class RemoveFollowListener implements ApiTool.ApiListener {
  final CallActivityListTitleView titleView;
  final String roomId;
  final FollowAndRemoveHanlder followHandler;

  RemoveFollowListener(CallActivityListTitleView titleView, String roomId, FollowAndRemoveHanlder followHandler) {
    this.titleView = titleView;
    this.roomId = roomId;
    this.followHandler = followHandler;
  }

  @Override
  public void onSuccess() {
    // Here the flag is cleared before the broadcast, whereas the add-follow callback clears it
    // after; in both, the flag is cleared before any state update.
    titleView.removeFollowPending = false;
    HomeActivity.sendAttentionChangedBroadcast(titleView.activity, roomId);
    // A status other than "1", including null, leaves the state unchanged and only shows the
    // toast.
    if ("1".equals(followHandler.status)) {
      titleView.updateFollowState(roomId, 0);
    } else {
      ToastHelper.makeToast(titleView.activity, "取消关注失败", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onFail() {
    titleView.removeFollowPending = false;
    SelrelorLogManager.getInstance().info(CallActivityListTitleView.TAG, "Live/Del接口,onExFailed");
    ToastHelper.makeToast(titleView.activity, "取消关注失败", Toast.LENGTH_SHORT).show();
    titleView.updateFollowState(roomId, 1);
  }

  @Override
  public void onError() {
    // onError repeats the onFail steps with its own log message, rather than delegating the way
    // the add-follow callback does.
    titleView.removeFollowPending = false;
    SelrelorLogManager.getInstance().info(CallActivityListTitleView.TAG, "Live/Del接口,onExError");
    ToastHelper.makeToast(titleView.activity, "取消关注失败", Toast.LENGTH_SHORT).show();
    titleView.updateFollowState(roomId, 1);
  }
}
