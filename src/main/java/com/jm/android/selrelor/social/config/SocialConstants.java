/*
 * Mutable static defaults for the social screens: integer image size tiers, a notice text and a
 * bitmap format.
 */
package com.jm.android.selrelor.social.config;

import android.graphics.Bitmap;

public class SocialConstants {

	public static int thumbSize = 150;
	public static int avatarSize = 38;
	public static int iconSize = 30;
	public static int smallSize = 60;
    public static int mediumSize = 240;
    public static int largeSize = 320;
    public static int maxSize = 640;

	public static String noticeText = "不能给自己点赞哦";
    /**
     * RGB_565 uses two bytes per pixel and has no alpha channel.
     */
    public static Bitmap.Config imageConfig = Bitmap.Config.RGB_565;

}
