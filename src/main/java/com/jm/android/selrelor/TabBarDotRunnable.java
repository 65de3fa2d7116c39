/*
 * Updates the tab bar badge, showing at most one of count, dot or none. A positive count shows the
 * number badge. Otherwise the dot is shown when liveCount is positive, or when the hot-live check
 * passes and hasHotLive is true; in every other case all badges are hidden.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.social.index.views.SocialViewPageTitleLayout;
import com.jm.android.jumeisdk.settings.SettingConstants;
import com.jm.android.jumeisdk.settings.SettingsManager;

class TabBarDotRunnable implements Runnable {
    final SelreLorBaseActivity activity;
    final long count;
    final long liveCount;
    final boolean hasHotLive;

    TabBarDotRunnable(SelreLorBaseActivity activity, long count, long liveCount, boolean hasHotLive) {
        this.activity = activity;
        this.count = count;
        this.liveCount = liveCount;
        this.hasHotLive = hasHotLive;
    }

    @Override
    public void run() {
        // A positive count takes precedence over any live state and returns early.
        if (this.count > 0) {
            this.activity.mJMTabBar.badgeCountView.setVisibility(View.VISIBLE);
            this.activity.mJMTabBar.badgeDotView.setVisibility(View.GONE);
            this.activity.mJMTabBar.badgeIconView.setVisibility(View.GONE);
            String text = "";
            // Counts above 99 are capped: 150 shows "99+", while 42 shows "42".
            if (this.count > 99) {
                text = "99+";
            } else {
                text = text + this.count;
            }
            this.activity.mJMTabBar.badgeCountView.setText(text);
            return;
        }
        // The setting defaults to "0" when display_red_dot has not been stored.
        String value = new SettingsManager(this.activity).useType(SettingConstants.SettingType.SELRELOR).get("display_red_dot", "0");
        boolean ret = SocialViewPageTitleLayout.isShowHotLiveDot(this.activity, value);
        // With liveCount 0, ret true and hasHotLive false, all three badges are hidden.
        if (this.liveCount <= 0 && (!ret || !this.hasHotLive)) {
            this.activity.mJMTabBar.badgeCountView.setVisibility(View.GONE);
            this.activity.mJMTabBar.badgeDotView.setVisibility(View.GONE);
            this.activity.mJMTabBar.badgeIconView.setVisibility(View.GONE);
        } else {
            this.activity.mJMTabBar.badgeCountView.setVisibility(View.GONE);
            this.activity.mJMTabBar.badgeDotView.setVisibility(View.VISIBLE);
            this.activity.mJMTabBar.badgeIconView.setVisibility(View.GONE);
        }
    }
}
