/*
 * Handles a tap on a live-room entry. It records the in-live click statistics using the
 * constructor's label and card id. It adds a material tracking event when the host is a
 * HomeActivity with the tab bar enabled. It then clears followOnRetry and routes to the given url
 * with the label appended. The card id and live entity come from construction, while the statistic
 * source, tab and page fields are read from the title view.
 */
package com.jm.android.selrelor.views;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.handler.entity.ActivityListLive;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LiveRoomClickListener implements View.OnClickListener {
  final CallActivityListTitleView titleView;
  final String label;
  final String cardId;
  final ActivityListLive live;
  final String url;

  LiveRoomClickListener(CallActivityListTitleView titleView, String label, String cardId, ActivityListLive live, String url) {
    this.titleView = titleView;
    this.label = label;
    this.cardId = cardId;
    this.live = live;
    this.url = url;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    StatUtils.trackLabeled(titleView.activity, "今日团购", "【直播中】点击进直播间的总点击次数", titleView.extraInfo);
    StatUtils.trackLabeled(titleView.activity, "今日团购", "【直播中】单个专场点击进直播间的次数", label);
    StatUtils.sendTimedEvent2("click_material", titleView.activity.eagleEyeCrrentPage,
        System.currentTimeMillis(),
        "cardType=" + titleView.statSource + "&cardId=" + cardId + "&cardTab=" + titleView.preShowTag + "&materialId=" + titleView.uidKey + "&actionType=liveroom",
        "pageflag=" + titleView.extraInfo);
    // The instanceof test guards the cast, so other host activities simply skip the material
    // event.
    if (titleView.activity instanceof HomeActivity && ((HomeActivity) titleView.activity).isTabBarEnabled()) {
      StatUtils.trackMaterial("click_material", TrackParamsBuilder.liveListParams(live, cardId, titleView.extraInfo), titleView.activity);
    }
    // The flag is cleared before the url check, so even a tap with an empty url drops a pending
    // follow-after-login.
    titleView.followOnRetry = false;
    if (!TextUtils.isEmpty(url)) {
      titleView.followOnRetry = false;
      // The label is appended as raw text; for example, a url "x?a=1" with label "L" routes to
      // "x?a=1&act_label=L".
      UrlSchemeRouter.route(titleView.activity, url + "&act_label=" + label);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
