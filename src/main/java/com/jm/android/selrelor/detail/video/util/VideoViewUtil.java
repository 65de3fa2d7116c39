/*
 * Screen and text helpers for the video list. One tests whether a view spans the screen's vertical
 * middle, using its on-screen position and the window's display height. Another collapses runs of
 * spaces and line breaks.
 */
package com.jm.android.selrelor.detail.video.util;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

public class VideoViewUtil {
    /**
     * 判断view是否在屏幕中央
     *
     * @param context 为了获取屏幕高度
     * @param view    需要检查的view
     * @return 如果view处于屏幕中央，返回 true
     */
    public static boolean isViewCoveringScreenCenter(Activity context, View view) {
        int[] viewLocation = getLocationOnScreen(view);
        int viewX = viewLocation[0];
        int viewY = viewLocation[1];
        // view 在屏幕上的区域
        Rect viewRect = new Rect(viewX, viewY, viewX + view.getWidth(), viewY + view.getHeight());
        int screenY = getScreenHeight(context);
        // 如果屏幕中间点 在 view区域，即认为在
        return viewRect.contains(viewX, screenY / 2);
    }

    public static int[] getLocationOnScreen(View view) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        return viewLocation;
    }

    /**
     * Reads the height in pixels from the activity's default display metrics.
     */
    public static int getScreenHeight(Activity context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    //将文本中的连续空格或换行替换为一个空格
    public static String compressWhitespace(String srcText) {
        // Null or empty input gives "", never null.
        if (TextUtils.isEmpty(srcText)) {
            return "";
        }
        // Tabs are not matched; for example "a \n\n b" becomes "a b".
        return srcText.replaceAll("[ \r\n]+"," ");
    }
}
