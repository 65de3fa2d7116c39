/*
 * Handler tied to MineActivity whose handleMessage only calls Handler's default, which does
 * nothing, so messages sent to it cause no action.
 */
package com.selrelor.usercenter.component.activities.mine;

import android.os.Handler;
import android.os.Message;

class MineActivityHandler extends Handler {
  final MineActivity mineActivity;

  MineActivityHandler(MineActivity mineActivity) {
    this.mineActivity = mineActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
  }
}
