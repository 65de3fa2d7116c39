/*
 * Handles a dialog button click that records a tracking event and only closes the dialog, leaving
 * the activity and its fragment as they were, unlike the handler in AddressActivity$1.
 */
package com.jm.android.selrelor.usercenter;

import android.app.Dialog;
import android.view.View;

import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddressActivity$2
  implements View.OnClickListener
{
  final AddressActivity activity;
  final Dialog dialog;

  AddressActivity$2(AddressActivity paramAddressActivity, Dialog paramDialog)
  {
    this.activity = paramAddressActivity;
    this.dialog = paramDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Paired with the exit call below so the click trace is closed.
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    StatUtils.trackSimple(this.activity.getContext(), "new_未保存退出编辑_取消退出");
    this.dialog.dismiss();
    NBSEventTraceEngine.onClickEventExit();
  }
}
