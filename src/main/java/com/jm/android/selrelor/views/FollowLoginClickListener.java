/*
 * A minimal follow-button handler with no statistics. A logged-out user gets followOnRetry set and
 * is routed to the login checker with the current uid. A logged-in user goes straight to
 * toggleFollow.
 */
package com.jm.android.selrelor.views;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FollowLoginClickListener implements View.OnClickListener {
  final CallActivityListTitleView titleView;

  FollowLoginClickListener(CallActivityListTitleView titleView) {
    this.titleView = titleView;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    if (!SelreLorBaseActivity.isLogin(titleView.activity)) {
      // This is the same flag the live-room and personal-center listeners clear when they
      // navigate.
      titleView.followOnRetry = true;
      RouteBuilder.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/home/live/add")).putExtras(
          new Intent().putExtra("uid", titleView.currentUid).getExtras()).start(titleView.activity);
    } else {
      titleView.toggleFollow();
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
