/*
 * Callback for the request that fetches follow statuses. Every outcome clears followInFlight. On
 * success it passes the handler's attention map and the current uid to the title view, which
 * applies the status. Failures and errors are only logged, and the follow state is left as it was.
 */
package com.jm.android.selrelor.views;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.FollowHandler;
import com.jm.android.jumeisdk.SelrelorLogManager;

import java.util.HashMap;

class FollowListener implements ApiTool.ApiListener {
  final CallActivityListTitleView titleView;
  final FollowHandler followHandler;

  FollowListener(CallActivityListTitleView titleView, FollowHandler followHandler) {
    this.titleView = titleView;
    this.followHandler = followHandler;
  }

  @Override
  public void onSuccess() {
    // The flag is cleared before the map is applied, so it is already false if applying the status
    // throws.
    titleView.followInFlight = false;
    HashMap<String, String> mAttMap = followHandler.mAttMap;
    titleView.applyFollowStatusFromMap(mAttMap, titleView.currentUid);
  }

  @Override
  public void onFail() {
    titleView.followInFlight = false;
    SelrelorLogManager.getInstance().info(CallActivityListTitleView.TAG, "Live/Follows is fail");
  }

  @Override
  public void onError() {
    titleView.followInFlight = false;
    SelrelorLogManager.getInstance().info(CallActivityListTitleView.TAG, "Live/Follows is error");
  }
}
