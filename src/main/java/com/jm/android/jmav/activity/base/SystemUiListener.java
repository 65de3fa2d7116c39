/*
 * Keeps the decor view full screen: whenever a visibility change leaves SYSTEM_UI_FLAG_FULLSCREEN
 * clear, it calls ClickGuard.hideSystemUi on the stored view again.
 */
package com.jm.android.jmav.activity.base;

import android.view.View;

import com.jm.android.jmav.util.ClickGuard;

class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    final JavActivity activity;
    final View view;

    SystemUiListener(JavActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // 系统栏重新显示时再次隐藏
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            ClickGuard.hideSystemUi(view);
        }
    }
}
