/*
 * Holds shared values for the social screens: an event name, pixel sizes, a message, a bitmap
 * format, intent key names and a tag object. It also has one helper that turns main and sub type
 * filters into a query fragment. Except for the tag object, these fields are public static and not
 * final, so any caller can reassign them.
 */
package com.jm.android.selrelor.social.common;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class SocialUtils {

	public static String clickStarstoreEvent = "c_event_click_starstore";

	public static int avatarSize = 150;
	public static int iconSize = 38;
	public static int badgeSize = 30;
	public static int thumbnailSize = 60;
	public static int photoSizeSmall = 240;
	public static int photoSizeMedium = 320;
	public static int photoSizeLarge = 640;

	public static String cannotLikeSelfMessage = "不能给自己点赞哦";

	/**
	 * RGB_565 packs each pixel into 16 bits with no alpha channel, using half the memory of
	 * ARGB_8888.
	 */
	public static Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

	/** The Picasso tag shared by the social list avatars, so their loads can be grouped. */
	public static final Object IMAGE_PLACEHOLDER = new Object();

	/**
	 * Empty means null or zero length, per TextUtils.isEmpty. For example, ("a", null) gives
	 * "main_type=a", (null, "b") gives "sub_type=b", ("a", "b") gives "main_type=a&sub_type=b",
	 * and two empty inputs give "". No leading "?" or "&" is added, and values are not
	 * URL-encoded.
	 */
	public static String buildTypeParams(String mainType, String subType) {
		String section;
		if (TextUtils.isEmpty(mainType) && !TextUtils.isEmpty(subType)) {
			section = "sub_type=" + subType;
		} else if (TextUtils.isEmpty(mainType) && TextUtils.isEmpty(subType)) {
			section = "";
		} else if (!TextUtils.isEmpty(mainType) && TextUtils.isEmpty(subType)) {
			section = "main_type=" + mainType;
		} else {
			section = "main_type=" + mainType + "&sub_type=" + subType;
		}
		return section;
	}

	public static String pageFlagKey = "pageflag";
	public static String subPageFlagKey = "subpageflag";
	public static String activitySymbolKey = "activitySymbol";
	public static String fromPageAttributeKey = "fromPageAttribute";

}
