/*
 * Handles a tap that opens an anchor's personal center. It always records statistics labelled with
 * the constructor's anchor name and card id, with actionType=personal_center. It adds the material
 * event for a HomeActivity with the tab bar enabled. It routes to the url only when the url is
 * non-empty, and clears followOnRetry at that point.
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
class PersonalCenterClickListener implements View.OnClickListener {
  final CallActivityListTitleView titleView;
  final String anchorName;
  final String cardId;
  final ActivityListLive live;
  final String url;

  PersonalCenterClickListener(CallActivityListTitleView titleView, String anchorName, String cardId, ActivityListLive live, String url) {
    this.titleView = titleView;
    this.anchorName = anchorName;
    this.cardId = cardId;
    this.live = live;
    this.url = url;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // Both label strings here end in a space, and changing them changes the key the counts are
    // recorded under.
    StatUtils.trackLabeled(titleView.activity, "今日团购", "【非直播中】点击进主播个人中心的总次数 ", titleView.extraInfo);
    StatUtils.trackLabeled(titleView.activity, "今日团购", "【非直播中】单个专场点击进主播个人中心的次数 ", anchorName);
    StatUtils.sendTimedEvent2("click_material", titleView.activity.eagleEyeCrrentPage,
        System.currentTimeMillis(),
        "cardType=" + titleView.statSource + "&cardId=" + cardId + "&cardTab=" + titleView.preShowTag + "&materialId=" + titleView.uidKey + "&actionType=personal_center",
        "pageflag=" + titleView.extraInfo);
    if (titleView.activity instanceof HomeActivity && ((HomeActivity) titleView.activity).isTabBarEnabled()) {
      StatUtils.trackMaterial("click_material", TrackParamsBuilder.liveListParams(live, cardId, titleView.extraInfo), titleView.activity);
    }
    if (!TextUtils.isEmpty(url)) {
      // Unlike LiveRoomClickListener, the flag is cleared only when navigation happens, so an
      // empty url leaves a pending follow-after-login in place.
      titleView.followOnRetry = false;
      UrlSchemeRouter.route(titleView.activity, url);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
