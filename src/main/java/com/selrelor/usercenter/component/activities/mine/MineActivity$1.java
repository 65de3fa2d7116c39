package com.selrelor.usercenter.component.activities.mine;

import android.os.Handler;
import android.os.Message;

/**
 * Bound to the activity, but messages get only the default handling.
 */
class MineActivity$1 extends Handler {
  final MineActivity mineActivity;

  MineActivity$1(MineActivity mineActivity) {
    this.mineActivity = mineActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
  }
}
