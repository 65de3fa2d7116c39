/*
 * Handles a dialog button click: it records a tracking event, closes the dialog, then leaves the
 * current screen, either by switching AddressActivity to fragment 16 or by finishing it.
 */
package com.jm.android.selrelor.usercenter;

import android.app.Dialog;
import android.view.View;

import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddressActivity$1
  implements View.OnClickListener
{
  final AddressActivity activity;
  final Dialog dialog;

  AddressActivity$1(AddressActivity paramAddressActivity, Dialog paramDialog)
  {
    this.activity = paramAddressActivity;
    this.dialog = paramDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    StatUtils.trackSimple(this.activity.getContext(), "new_未保存退出编辑_确认退出");
    this.dialog.dismiss();
    // When set, the activity stays open and only its fragment changes instead of the activity
    // finishing.
    if (this.activity.mConfig.needBackManager)
    {
      this.activity.switchFragment(16);
      NBSEventTraceEngine.onClickEventExit();
      return;
    }
    this.activity.finish();
    NBSEventTraceEngine.onClickEventExit();
  }
}
