/*
 * Sets or clears FLAG_FULLSCREEN on an activity window and pushes a view's content down by the
 * status bar height. It also reports an immersive status bar by looking for a view tagged
 * "statusBarView" under the activity's content view.
 */
package com.jm.android.selrelor.baselib.tools;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.jm.android.jumeisdk.LogManager;

/**
 * 沉浸式状态栏及全屏相关工具。
 */
public class ImmersiveUtils {
    
    /**
     * 取消全屏，恢复显示状态栏。
     */
    public static void clearFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
    /**
     * 对于沉浸式，且显示虚拟状态栏的布局。
     * 调用此方法，留出虚拟状态栏的高度。
     * 
     * 已添加过留白的 View 通过 tag 标记，不会重复添加。
     */
    public static void addStatusBarPadding(View view) {
        // The tag "paddingAdded" makes repeated calls add the height only once; setting it
        // replaces any other tag the view held.
        Object tag = view.getTag();
        if ((!(tag instanceof String)) ||
                !TextUtils.equals("paddingAdded", (String) tag)) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtils.getStatusBarHeight(view.getContext()),
                    view.getPaddingRight(), view.getPaddingBottom());
            view.setTag("paddingAdded");
        }

    }
    
    /**
     * 隐藏虚拟状态栏
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
    public static boolean isStatusBarImmersive(Activity activity)
    {
        boolean isOpenImmers = false;
        // Below KitKat no lookup is made and the result is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View contentView = activity.findViewById(android.R.id.content);
            // Only views under android.R.id.content are searched, so a tagged view placed
            // elsewhere in the window is not found.
            isOpenImmers = null != contentView.findViewWithTag("statusBarView");
            LogManager.getInstance().logWarn("HomeFragment", "isOpenImmers:" + isOpenImmers);
        }
        return isOpenImmers;
    }
}
