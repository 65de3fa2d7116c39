/*
 * Detects the soft keyboard opening and closing by checking the height of the window's visible
 * frame on each global layout pass of the activity's decor view. The first pass only records the
 * height as the baseline. A drop of more than 200 pixels is reported as the keyboard shown, and a
 * rise of more than 200 as hidden, with the difference as the height; the baseline then moves to
 * the new height. attach is the entry point that creates an instance and sets its callback.
 */
package com.jm.component.shortvideo.activities.main.recommend.comment;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {
    private OnSoftKeyBoardChangeListener listener;
    private View decorView;
    /**
     * Last height used for comparison; 0 means no baseline has been taken yet.
     */
    int visibleHeight;

    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int nowHeight = rect.height();
                System.out.println(nowHeight + "");
                if (visibleHeight == 0) {//初次加载
                    visibleHeight = nowHeight;
                    return;
                } else if (visibleHeight == nowHeight) {//布局无变化
                    return;
                }

                // Example: baseline 1800 and now 1000 calls onKeyboardShown(800) and sets the
                // baseline to 1000; going back to 1800 then calls onKeyboardHidden(800).
                if (visibleHeight - nowHeight > 200) {//被输入法遮挡
                    if (listener != null) {
                        listener.onKeyboardShown(visibleHeight - nowHeight);
                    }
                    visibleHeight = nowHeight;
                    return;
                }

                // A change of 200 or less leaves the baseline as it was, so small steps add up:
                // 1800 to 1700 is ignored, and a later 1500 is compared with 1800 and reports
                // shown(300).
                if (nowHeight - visibleHeight > 200) {//输入法收起
                    if (listener != null) {
                        listener.onKeyboardHidden(nowHeight - visibleHeight);
                    }
                    visibleHeight = nowHeight;
                    return;
                }


            }
        });
    }

    /**
     * Private, so the callback can only be set through attach.
     */
    private void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public static void attach(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setListener(listener);
    }


    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int onKeyboardHidden);
    }
}
