/*
 * A follow-button handler with no login check of its own. It records the unfollowed-state click
 * statistics, using the constructor's anchor name and card id, only when followState is 0. It then
 * always calls toggleFollow.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AttentionStatClickListener implements View.OnClickListener {
  final CallActivityListTitleView titleView;
  final String anchorName;
  final String cardId;

  AttentionStatClickListener(CallActivityListTitleView titleView, String anchorName, String cardId) {
    this.titleView = titleView;
    this.anchorName = anchorName;
    this.cardId = cardId;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // Clicks in state 1 skip the statistics but still toggle below.
    if (titleView.followState == 0) {
      StatUtils.trackLabeled(titleView.activity, "今日团购", "【非直播中】关注按钮的总点击次数", titleView.extraInfo);
      StatUtils.trackLabeled(titleView.activity, "今日团购", "【非直播中】单个专场点击关注主播的次数", anchorName);
      StatUtils.sendTimedEvent2("click_material", titleView.activity.eagleEyeCrrentPage,
          System.currentTimeMillis(),
          "cardType=" + titleView.statSource + "&cardId=" + cardId + "&cardTab=" + titleView.preShowTag + "&materialId=" + titleView.uidKey + "&actionType=attention",
          "pageflag=" + titleView.extraInfo);
    }
    // This runs for every state, so each click reaches the title view's toggle.
    titleView.toggleFollow();
    NBSEventTraceEngine.onClickEventExit();
  }
}
