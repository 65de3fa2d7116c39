/*
 * Converts between dp and pixels and reads screen metrics. The short and long sides come from
 * updateScreenSize, which refreshes a shared ScreenSize under its lock on each call and copies the
 * short side into JMUtil. getClosestIconSize then reads that JMUtil width, so a side getter must
 * run first. Width and height come from real display metrics instead, and the status bar height is
 * cached after its first successful lookup.
 */
package com.jm.android.jumeisdk.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.fastjson.util.JMUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DisplayUtils {
    /**
     * Holds the last measured sides and also serves as the lock for updating them.
     */
    private static final ScreenSize screenSize = new ScreenSize(0, 0);
    /**
     * Zero means not yet read; a failed lookup leaves it at zero, so the next call tries again.
     */
    private static int statusBarHeight = 0;

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10.3 dp at
     * density 2.0 is 20.6, plus 0.5 is 21.1, giving 21.
     */
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * Same rounding in the other direction: 1080 px at density 3.0 is 360, and adding 0.5 then
     * truncating gives 360.
     */
    public static int pxToDip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static int getShortSide(Context context) {
        updateScreenSize(context);
        return screenSize.shortSide;
    }

    public static int getLongSide(Context context) {
        updateScreenSize(context);
        return screenSize.longSide;
    }

    /**
     * 获取屏幕宽度，单位像素
     *
     * @param context 上下文
     */
    public static int getScreenWidth(Context context) {
        return getRealMetrics2(context).widthPixels;
    }

    /**
     * 获取屏幕高度，单位像素
     *
     * @param context 上下文
     */
    public static int getScreenHeight(Context context) {
        return getRealMetrics2(context).heightPixels;
    }

    /**
     * 获取DisplayMetrics
     *
     * @param mContext 上下文
     * @return DisplayMetrics
     */
    private static DisplayMetrics getRealMetrics2(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }

    /**
     * Sorts the sides by length so the result does not depend on rotation: 1920x1080 gives long
     * 1920, short 1080. Uses getMetrics, not real metrics. Also publishes the short side to JMUtil's
     * static width fields. A null context keeps the old values.
     */
    private static void updateScreenSize(Context context) {
        synchronized (screenSize) {
            if (context != null) {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) context.getSystemService(
                        Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(dm);
                if (dm.widthPixels > dm.heightPixels) {
                    screenSize.longSide = dm.widthPixels;
                    screenSize.shortSide = dm.heightPixels;
                } else {
                    screenSize.longSide = dm.heightPixels;
                    screenSize.shortSide = dm.widthPixels;
                }
                // For a short side of 1080 px at density 3.0, this sets 360 dp and 1080 px.
                JMUtil.SCREEN_WIDTH_IN_DP = pxToDip(context, screenSize.shortSide);
                JMUtil.SCREEN_WIDTH_IN_PX = screenSize.shortSide;
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight <= 0) {
            try {
                Resources r = context.getResources();
                // Looks up the platform dimen by name; an id of 0 means it was not found, and the
                // height stays 0.
                int id = r.getIdentifier("status_bar_height", "dimen", "android");
                if (id > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(id);
                }
            } catch (Exception e) {
                
            }
        }

        return statusBarHeight;
    }

    public static class ScreenSize {
        public int shortSide;
        public int longSide;

        public ScreenSize() {

        }

        public ScreenSize(int shortSide, int longSide) {
            this.shortSide = shortSide;
            this.longSide = longSide;
        }

        @Override
        public String toString() {
            return "(" + shortSide + "," + longSide + ")";
        }
    }

    /**
     * 获取接近手机尺寸最接近的icon
     *
     * @param jsonObject 以icon宽度为key的JSONObject
     * @return 最接近屏幕宽度的icon宽度
     */
    public static int getClosestIconSize(JSONObject jsonObject) {
        // The result depends on updateScreenSize having already set JMUtil.SCREEN_WIDTH_IN_PX.
        return findClosestIconSize(jsonObject, JMUtil.SCREEN_WIDTH_IN_PX);
    }

    /**
     * 计算接近手机尺寸最接近的icon
     *
     * @param jsonObject  JSONObject
     * @param targetWidth 目标宽度（可以是屏幕当前宽度）
     * @return 最接近目标宽度的icon宽度
     */
    public static int findClosestIconSize(JSONObject jsonObject, int targetWidth) {
        List<Integer> iconWidthers = new ArrayList<Integer>();
        int closestWidth = 0;
        Iterator<String> it = jsonObject.keys();
        if (it != null) {
            while (it.hasNext()) {
                String iconWidth = it.next();
                iconWidthers.add(Integer.parseInt(iconWidth));
            }
            int diffWidth = 0;
            for (int i = 0; i < iconWidthers.size(); i++) {
                int iconWidth = iconWidthers.get(i);
                int t;
                if (i == 0) {
                    diffWidth = Math.abs(iconWidth - targetWidth);
                    closestWidth = iconWidth;
                } else {
                    t = Math.abs(iconWidth - targetWidth);
                    if (t < diffWidth) {
                        diffWidth = t;
                        closestWidth = iconWidth;
                    }
                }
            }
        }
        return closestWidth;
    }

}
