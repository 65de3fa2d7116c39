/*
 * Click handler for the refresh popup's thanks button. It dismisses the popup and records a
 * refresh_dialog statistics event with action thanks, wrapped in the NBS click-trace enter and
 * exit calls.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RefreshDialogThanksListener implements View.OnClickListener {
  final HomeFragment fragment;
  final HomeActivity activity;

  RefreshDialogThanksListener(HomeFragment fragment, HomeActivity activity) {
    this.fragment = fragment;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // Unlike the close and refresh handlers, this one does not call setCardVisible, so card
    // visibility stays as it was.
    fragment.refreshPopup.dismiss();
    StatisticsHelper.trackEvent("refresh_dialog", TrackParamsBuilder.actionParams("thanks"),
        activity);
    NBSEventTraceEngine.onClickEventExit();
  }
}
