/*
 * A live-room tap handler that takes everything from the title view: liveLink, label, sourceTag
 * and live. Only a non-empty liveLink leads to the in-live statistics, the tab-bar material event
 * and a route to liveLink unchanged. An empty link does nothing beyond clearing followOnRetry.
 * Unlike LiveRoomClickListener it appends no act_label.
 */
package com.jm.android.selrelor.views;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LiveRoomUrlClickListener implements View.OnClickListener {
  final CallActivityListTitleView titleView;

  LiveRoomUrlClickListener(CallActivityListTitleView titleView) {
    this.titleView = titleView;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // The flag is cleared up front, whether or not a link exists.
    titleView.followOnRetry = false;
    if (!TextUtils.isEmpty(titleView.liveLink)) {

      // 直播中
      StatUtils.trackLabeled(titleView.activity, "今日团购", "【直播中】点击进直播间的总点击次数", titleView.extraInfo);
      StatUtils.trackLabeled(titleView.activity, "今日团购", "【直播中】单个专场点击进直播间的次数", titleView.label);
      // Here the view's sourceTag fills the cardId slot that LiveRoomClickListener fills from its
      // constructor.
      StatUtils.sendTimedEvent2("click_material", titleView.activity.eagleEyeCrrentPage,
          System.currentTimeMillis(),
          "cardType=" + titleView.statSource + "&cardId=" + titleView.sourceTag + "&cardTab=" + titleView.preShowTag + "&materialId=" + titleView.uidKey + "&actionType=liveroom",
          "pageflag=" + titleView.extraInfo);
      if (titleView.activity instanceof HomeActivity && ((HomeActivity) titleView.activity).isTabBarEnabled()) {
        StatUtils.trackMaterial("click_material", TrackParamsBuilder.liveListParams(titleView.live, titleView.sourceTag, titleView.extraInfo), titleView.activity);
      }

      titleView.followOnRetry = false;
      UrlSchemeRouter.route(titleView.activity, titleView.liveLink);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
