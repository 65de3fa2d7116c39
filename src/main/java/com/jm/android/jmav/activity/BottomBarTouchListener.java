/*
 * Handles presses on the live room's bottom area. On each ACTION_DOWN while the input panel is not
 * visible, it adds a like when selfMemberInfo holds permission 131072L, and it hides
 * hostSettingLayout and settingsSeekBar if either is shown. Every press resets the idle timer, and
 * returning false leaves the event to the view's own handling.
 */
package com.jm.android.jmav.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.jmav.core.VideoMemberRegistry;

class BottomBarTouchListener implements View.OnTouchListener {
    final AvActivity activity;

    BottomBarTouchListener(AvActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!activity.imController.isInputVisible()) {
                if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(131072L)) {
                    activity.pendingLikeCount++;
                    activity.praiseCount++;
                    activity.praiseText.setText(String.valueOf(activity.praiseCount));
                    activity.heartAnimLayout.showHeartAnim(1);
                    // The hasMessages check keeps at most one message 258 queued. For example,
                    // five quick taps within getMsgIntervalMs raise pendingLikeCount by five but
                    // schedule a single message.
                    if (!activity.handler2.hasMessages(258)) {
                        activity.handler2.sendEmptyMessageDelayed(258, activity.getMsgIntervalMs());
                    }
                }
                if (activity.hostSettingLayout.getVisibility() == View.VISIBLE) {
                    activity.hostSettingLayout.setVisibility(View.GONE);
                }
                if (activity.settingsSeekBar.getVisibility() == View.VISIBLE) {
                    activity.settingsSeekBar.hide();
                }
            }
            // 每有一次点击，idle计数置为0
            activity.imController.resetIdleTimer();
        }
        return false;
    }
}
