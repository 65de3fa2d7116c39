/*
 * Click handler for the refresh popup's refresh button. It makes the card area visible, dismisses
 * the popup and records a refresh_dialog statistics event with action refresh. The whole body sits
 * between the NBS click-trace enter and exit calls.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RefreshDialogRefreshListener implements View.OnClickListener {
  final HomeFragment fragment;
  final HomeActivity activity;

  RefreshDialogRefreshListener(HomeFragment fragment, HomeActivity activity) {
    this.fragment = fragment;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // The order matches the close handler: show the cards first, then dismiss. Only the tracked
    // action string differs between the two.
    fragment.setCardVisible(true);
    // refreshPopup is used without a null check, so it must be set before this button can be
    // clicked.
    fragment.refreshPopup.dismiss();
    StatisticsHelper.trackEvent("refresh_dialog", TrackParamsBuilder.actionParams("refresh"),
        activity);
    NBSEventTraceEngine.onClickEventExit();
  }
}
