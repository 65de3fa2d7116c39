/*
 * Click handler for the follow button. A logged-out user gets the followOnRetry flag set and is
 * routed to the login checker with the current uid as an extra. A logged-in user has the click
 * counted only while followState is 0, and then toggleFollow is called on the title view. Tracing
 * enter and exit calls bracket every path.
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
class AttentionClickListener implements View.OnClickListener {
  final CallActivityListTitleView titleView;

  AttentionClickListener(CallActivityListTitleView titleView) {
    this.titleView = titleView;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    if (!SelreLorBaseActivity.isLogin(titleView.activity)) {
      // This flag is set just before leaving for login; the live-room and personal-center
      // listeners reset it to false.
      titleView.followOnRetry = true;
      RouteBuilder.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/home/live/add")).putExtras(
          new Intent().putExtra("uid", titleView.currentUid).getExtras()).start(titleView.activity);
    } else {
      // Only clicks made from the unfollowed state (0) are counted; a click in any other state
      // goes straight to toggleFollow with no statistics.
      if (titleView.followState == 0) {
        // 非直播中
        StatUtils.trackLabeled(titleView.activity, "今日团购", "【非直播中】关注按钮的总点击次数", titleView.extraInfo);
        StatUtils.trackLabeled(titleView.activity, "今日团购", "【非直播中】单个专场点击关注主播的次数", titleView.label);
        // The material event's query string joins statSource, sourceTag, preShowTag and uidKey
        // with actionType=attention, and pageflag carries extraInfo.
        StatUtils.sendTimedEvent2("click_material", titleView.activity.eagleEyeCrrentPage,
            System.currentTimeMillis(),
            "cardType=" + titleView.statSource + "&cardId=" + titleView.sourceTag + "&cardTab=" + titleView.preShowTag + "&materialId=" + titleView.uidKey + "&actionType=attention",
            "pageflag=" + titleView.extraInfo);
      }
      titleView.toggleFollow();
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
