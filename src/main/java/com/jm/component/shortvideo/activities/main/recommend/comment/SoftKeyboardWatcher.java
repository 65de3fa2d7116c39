/*
 * Detects the soft keyboard opening and closing by watching the height of an activity window's
 * visible frame on each global layout pass. attach creates a watcher, whose constructor registers
 * the layout listener on the decor view, then sets the callback. The listener stays registered
 * with the view tree after attach returns, and each pass reports a large height change as a shown
 * or hidden event.
 */
package com.jm.component.shortvideo.activities.main.recommend.comment;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘打开和关闭时距离底部距离的监听类
 */
public class SoftKeyboardWatcher {

    private View decorView;
    private OnSoftKeyboardChangeListener listener;
    /**
     * Last height accepted as the baseline; 0 means no pass has been measured yet.
     */
    int lastVisibleHeight;

    public SoftKeyboardWatcher(Activity activity) {
        // 获取activity的根视图
        this.decorView = activity.getWindow().getDecorView();

        // 监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);

                int visibleHeight = r.height();
                System.out.println("" + visibleHeight);
                // 第一次显示
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                // 如果两次高度不一致
                if (lastVisibleHeight != visibleHeight) {
                    // Only a change of more than 200 counts. For example, 1800 to 1000 reports
                    // shown with 800. A change from 1800 to 1700 is ignored and the baseline stays
                    // 1800, so small steps add up against the older height.
                    if ((lastVisibleHeight - visibleHeight) > 200) {
                        // 软键盘打开时
                        if (listener != null) {
                            listener.onKeyboardShown(lastVisibleHeight - visibleHeight);
                        }
                        lastVisibleHeight = visibleHeight;
                    } else if ((visibleHeight - lastVisibleHeight) > 200) {
                        // 软键盘隐藏时
                        if (listener != null) {
                            listener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
                        }
                        lastVisibleHeight = visibleHeight;
                    }

                }

            }
        });

    }

    private void setListener(OnSoftKeyboardChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSoftKeyboardChangeListener {
        void onKeyboardShown(int h);

        void onKeyboardHidden(int h);
    }

    /**
     * The watcher is not returned; the layout listener registered by the constructor is what keeps
     * it reachable.
     */
    public static void attach(Activity act, OnSoftKeyboardChangeListener listener) {
        SoftKeyboardWatcher watcher = new SoftKeyboardWatcher(act);
        watcher.setListener(listener);
    }
}
