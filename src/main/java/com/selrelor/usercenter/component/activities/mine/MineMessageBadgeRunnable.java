/*
 * Updates the message badge on MineActivity's tab bar. A positive strong count shows a number,
 * capped as "99+". Otherwise a dot is shown for any weak messages, or when the live-dot setting
 * and refreshLive both allow it. If neither applies, every badge is hidden. extraTipView is hidden
 * in every branch.
 */
package com.selrelor.usercenter.component.activities.mine;

import android.view.View;

import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

class MineMessageBadgeRunnable implements Runnable {
  final MineActivity mineActivity;
  final long strongMessageCount;
  final long weakMessageCount;
  final boolean refreshLive;

    MineMessageBadgeRunnable(MineActivity mineActivity, long strongMessageCount, long weakMessageCount, boolean refreshLive) {
      this.mineActivity = mineActivity;
      this.strongMessageCount = strongMessageCount;
      this.weakMessageCount = weakMessageCount;
      this.refreshLive = refreshLive;
    }

  @Override
  public void run() {
      if (strongMessageCount > 0L) {
          mineActivity.mJMTabBar.messageCountView.setVisibility(View.VISIBLE);
          mineActivity.mJMTabBar.messageDotView.setVisibility(View.GONE);
          mineActivity.mJMTabBar.extraTipView.setVisibility(View.GONE);
          // Example: 150 becomes "99+" and 42 becomes "42".
          String count = (strongMessageCount > 99L ? "99+" : strongMessageCount + "");
          mineActivity.mJMTabBar.messageCountView.setText(count);
      } else {
          // Reads the stored red-dot setting, with "0" as the default when none is saved, and
          // passes it to MainPipe to decide on the live dot.
          String needShowProtocol =
            new SettingManager(mineActivity.getContext()).useDb(JmSettingConfig.DB_NAME.SELRELOR).getString("display_red_dot", "0");
          boolean needShowDot = PipeManager.get(MainPipe.class).isShowHotLiveDot(needShowProtocol);
          // The live dot needs both the setting and refreshLive. Weak messages alone are enough to
          // show it.
          if (weakMessageCount > 0 || (needShowDot && refreshLive)) {
              mineActivity.mJMTabBar.messageCountView.setVisibility(View.GONE);
              mineActivity.mJMTabBar.messageDotView.setVisibility(View.VISIBLE);
              mineActivity.mJMTabBar.extraTipView.setVisibility(View.GONE);
          } else {
              mineActivity.mJMTabBar.messageCountView.setVisibility(View.GONE);
              mineActivity.mJMTabBar.messageDotView.setVisibility(View.GONE);
              mineActivity.mJMTabBar.extraTipView.setVisibility(View.GONE);
          }
      }
    }
}
