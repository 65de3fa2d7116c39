/*
 * Click handler that closes the tip bubble on MineActivity by hiding its popup and arrow views. It
 * also records a preference flag so the tip counts as seen. The body sits between the enter and
 * exit calls of the click-tracing engine.
 */
package com.selrelor.usercenter.component.activities.mine;

import android.view.View;

import com.jm.android.jumeisdk.settings.AddressListLoader;
import com.jm.android.jumeisdk.settings.SettingConfig;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MineActivity$5 implements View.OnClickListener {
  final MineActivity mineActivity;

  MineActivity$5(MineActivity mineActivity) {
    this.mineActivity = mineActivity;
  }

  @Override
  public void onClick(View v) {
    // Must be paired with onClickEventExit at the end, so the traced click has both a start and an
    // end.
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // Both views are hidden so the arrow is never left without its popup.
    mineActivity.mPopUpView.setVisibility(View.GONE);
    mineActivity.mArrowView.setVisibility(View.GONE);
    // Saves a flag in SELRELOR preferences marking the tip as seen.
    new AddressListLoader(mineActivity.getContext()).withType(SettingConfig.PreferenceType.SELRELOR).putBoolean("hasTipCalendarNewbie", true);
    NBSEventTraceEngine.onClickEventExit();
  }
}
