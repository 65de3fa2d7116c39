package com.jm.android.selrelor.baselib.tabbar;

import android.content.Context;
import android.view.View;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

/**
 * Applies the message badge state on the main thread. At most one of the badge and the dot ends up
 * visible, and rightIcon is always hidden.
 */
class UnreadDotRunnable implements Runnable {
    final TabBadgeUpdater owner;
    final long sentUnreadCount;
    final long strangerUnreadCount;
    final boolean liveFlag;

    UnreadDotRunnable(TabBadgeUpdater owner, long sentUnreadCount, long strangerUnreadCount, boolean liveFlag) {
        this.owner = owner;
        this.sentUnreadCount = sentUnreadCount;
        this.strangerUnreadCount = strangerUnreadCount;
        this.liveFlag = liveFlag;
    }

    @Override
    public void run() {
        Context context = AppContextHolder.getApplicationContext();
        String messageNumber;

        // A sent/friends count takes priority over the dot. Above 99 it shows "99+", so 150
        // becomes "99+".
        if (sentUnreadCount > 0) {
            owner.tabBar.liveBadge.setVisibility(View.VISIBLE);
            owner.tabBar.centerIcon.setVisibility(View.GONE);
            owner.tabBar.rightIcon.setVisibility(View.GONE);
            if (sentUnreadCount > 99) {
                messageNumber = "99+";
            } else {
                messageNumber = "" + sentUnreadCount;
            }
            owner.tabBar.liveBadge.setText(messageNumber);
        } else {
            // 是否有热直播
            SettingsManager settingsManager = new SettingsManager(context);
            // When the setting is absent, "0" is passed to isShowHotLiveDot.
            String display_red_dot = settingsManager.useType(SettingsRegistry.SettingType.SELRELOR)
                    .get("display_red_dot", "0");
            boolean isShowHotLiveDot = PipeManager.get(MainPipe.class)
                    .isShowHotLiveDot(display_red_dot);

            // The dot appears for stranger messages, or for a hot live when liveFlag is true.
            // Otherwise everything is hidden.
            if (strangerUnreadCount > 0 || (isShowHotLiveDot && liveFlag)) {
                owner.tabBar.liveBadge.setVisibility(View.GONE);
                owner.tabBar.centerIcon.setVisibility(View.VISIBLE);
                owner.tabBar.rightIcon.setVisibility(View.GONE);
            } else {
                owner.tabBar.liveBadge.setVisibility(View.GONE);
                owner.tabBar.centerIcon.setVisibility(View.GONE);
                owner.tabBar.rightIcon.setVisibility(View.GONE);
            }
        }
    }
}
