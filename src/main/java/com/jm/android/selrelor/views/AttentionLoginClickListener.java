/*
 * A variant of the follow-button handler that records the click statistics on every click,
 * whatever the follow state. It labels them with the anchor name and card id given at construction
 * instead of the view's label and sourceTag. Only a logged-out user is then flagged with
 * followOnRetry and routed to the login checker with the current uid. For a logged-in user the
 * click ends after the statistics, and no follow request starts here.
 */
package com.jm.android.selrelor.views;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.statistics.StatUtils;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AttentionLoginClickListener implements View.OnClickListener {
  final CallActivityListTitleView titleView;
  final String anchorName;
  final String cardId;

  AttentionLoginClickListener(CallActivityListTitleView titleView, String anchorName, String cardId) {
    this.titleView = titleView;
    this.anchorName = anchorName;
    this.cardId = cardId;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // Unlike AttentionClickListener, these counts do not depend on followState.
    StatUtils.trackLabeled(titleView.activity, "今日团购", "【非直播中】关注按钮的总点击次数", titleView.extraInfo);
    StatUtils.trackLabeled(titleView.activity, "今日团购", "【非直播中】单个专场点击关注主播的次数", anchorName);
    StatUtils.sendTimedEvent2("click_material", titleView.activity.eagleEyeCrrentPage,
        System.currentTimeMillis(),
        "cardType=" + titleView.statSource + "&cardId=" + cardId + "&cardTab=" + titleView.preShowTag + "&materialId=" + titleView.uidKey + "&actionType=attention",
        "pageflag=" + titleView.extraInfo);
    // There is no else branch, so toggleFollow is never reached from this listener.
    if (!SelreLorBaseActivity.isLogin(titleView.activity)) {
      titleView.followOnRetry = true;
      RouteBuilder.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/home/live/add")).putExtras(
          new Intent().putExtra("uid", titleView.currentUid).getExtras()).start(titleView.activity);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
