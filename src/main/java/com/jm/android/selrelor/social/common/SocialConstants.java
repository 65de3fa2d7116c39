/*
 * Holds shared static settings: image sizes, a toast text, event and page keys, and the bitmap
 * config. It also builds a from-page attribute string from a main type and a sub type.
 */
package com.jm.android.selrelor.social.common;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class SocialConstants {

    /**
     * These fields are static but not final, so any code can change them for the whole process at
     * runtime.
     */
    public static int thumbnailSize = 150;
    public static int iconSize = 38;
    public static int smallIconSize = 30;
    public static int avatarSize = 60;
    public static int mediumImageSize = 240;
    public static int largeImageSize = 320;
    public static int maxImageSize = 640;
    public static String selfLikeToast = "不能给自己点赞哦";

    public static String starStoreClickEvent = "c_event_click_starstore";

    /**
     * RGB_565 keeps no alpha channel and uses two bytes per pixel.
     */
    public static Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    public static String pageFlag = "pageflag";
    public static String subPageFlag = "subpageflag";

    public static String activitySymbolKey = "activitySymbol";
    public static String fromPageAttributeKey = "fromPageAttribute";

    /**
     * TextUtils.isEmpty treats null like "", which gives four cases: ("a","b") gives
     * "main_type=a&sub_type=b", ("a",null) gives "main_type=a", (null,"b") gives "sub_type=b", and
     * both empty give "". The values are joined as they are, without encoding.
     */
    public static String buildFromPageAttribute(String main_type, String sub_type){
        String fromPageAttribute;
        if(TextUtils.isEmpty(main_type) && !TextUtils.isEmpty(sub_type)){
            fromPageAttribute = "sub_type=" + sub_type;
        }else if (TextUtils.isEmpty(main_type) && TextUtils.isEmpty(sub_type)){
            fromPageAttribute = "";
        }else if (!TextUtils.isEmpty(main_type) && TextUtils.isEmpty(sub_type)){
            fromPageAttribute = "main_type="+main_type;
        }else {
            fromPageAttribute = "main_type=" + main_type + "&sub_type=" + sub_type;
        }
        return fromPageAttribute;
    }


}
