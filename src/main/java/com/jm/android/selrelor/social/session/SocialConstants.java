/*
 * Global display settings for the social module: pixel sizes for thumbnails, icons and images, the
 * hint shown when a user likes their own post, and an RGB_565 bitmap config (two bytes per pixel,
 * no alpha). None of them is final, so any caller can change them.
 */
package com.jm.android.selrelor.social.session;

import android.graphics.Bitmap;

public class SocialConstants {
    public static int thumbWidth = 150;
    public static int iconSize = 38;
    public static int smallIconSize = 30;
    public static int mediumSize = 60;
    public static int largeSize = 240;
    public static int xlargeSize = 320;
    public static int fullSize = 640;

    public static String hintText = "不能给自己点赞哦";// 社区中点赞自己的提示文字

    public static Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
}
