/*
 * Click handler for the refresh popup's close button. It makes the card area visible, dismisses
 * the popup and sends a refresh_dialog statistics event with action close. The NBS enter and exit
 * calls bracket the body for click tracing.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RefreshDialogCloseListener implements View.OnClickListener {
  final HomeFragment fragment;
  final HomeActivity activity;

  RefreshDialogCloseListener(HomeFragment fragment, HomeActivity activity) {
    this.fragment = fragment;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // Card visibility is restored before the popup is dismissed.
    fragment.setCardVisible(true);
    // refreshPopup is dereferenced without a null check, so the popup must exist whenever this
    // listener can fire.
    fragment.refreshPopup.dismiss();
    StatisticsHelper.trackEvent("refresh_dialog", TrackParamsBuilder.actionParams("close"),
        activity);
    NBSEventTraceEngine.onClickEventExit();
  }
}
