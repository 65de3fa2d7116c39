/*
 * Detects the soft keyboard opening or closing by adding a full-size FrameLayout to the activity's
 * content view and watching how far its bottom edge moves. Call attach after the content view is
 * set up. Each large enough move updates the open flag and, if a listener is set, passes the new
 * state to it.
 */
package com.selrelor.usercenter.component.tool;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 键盘辅助类
 */

public final class KeyboardMonitor {

    MonitorListener listener;
    boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setListener(MonitorListener listener) {
        this.listener = listener;
    }

    /**
     * 配合Manifest中属性android:windowSoftInputMode="adjustResize|stateHidden"
     * 添加监听回调
     * 注意监听回调结束的地方，需要再次置null，不然会造成内存泄漏，因为回调持有当前Activity的引用。
     *
     * @param activity
     * @Demo
     * mKeyboardMonitor = new KeyboardMonitor();
     * mKeyboardMonitor.setListener(new KeyboardMonitor.MonitorListener() {
     * @Override public void onStatusChange(boolean isOpen) {
     * }
     * });
     * mKeyboardMonitor.attach(this);
     * @onDestroy
     * if (mKeyboardMonitor != null) {
     * mKeyboardMonitor.setListener(null);
     * }
     * mKeyboardMonitor = null;
     */
    public void attach(Activity activity) {
        // This is a threshold of 200 dp in pixels. At density 3.0 the bottom must move at least
        // 600 px, so small layout shifts are ignored.
        final int minOffset = (int) (200 * activity.getResources().getDisplayMetrics().density);
        FrameLayout layoutContainer = (FrameLayout) activity.findViewById(android.R.id.content);
        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                // Skips the first layout, when there is no previous bottom to compare against.
                if (oldB == 0) return;
                int dis = b - oldB;
                if (Math.abs(dis) >= minOffset) {
                    // If the bottom moved up, the view shrank and this is read as the keyboard
                    // opening. A move from 2000 to 1200 gives open true.
                    open = b <= oldB;
                    if (listener != null) {
                        listener.onStatusChange(open);
                    }
                }
            }
        });
        // The added view fills the content area, so it resizes whenever the window does.
        layoutContainer.addView(layout);
    }

    public interface MonitorListener {
        void onStatusChange(boolean isOpen);
    }
}
