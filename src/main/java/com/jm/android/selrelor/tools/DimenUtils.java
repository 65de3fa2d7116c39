package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Size conversions ({@link DisplayUtils}) and the small text helpers the address and cart code
 * call with them.
 */
public class DimenUtils extends DisplayUtils {

    /** The screen's width and height in pixels. */
    public static int[] getScreenSize() {
        return new int[]{ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()};
    }

    /** An 11-digit mobile number with its middle four digits hidden, as the account screens show it. */
    public static String maskMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** An identity number with all but its first and last four characters hidden; a shorter one as it is. */
    public static String maskIdentity(String identity) {
        if (identity == null || identity.length() <= 8) {
            return identity;
        }
        StringBuilder masked = new StringBuilder(identity.substring(0, 4));
        for (int i = 8; i < identity.length(); i++) {
            masked.append('*');
        }
        return masked.append(identity.substring(identity.length() - 4)).toString();
    }

    /** The URL-decoded (UTF-8) text; the text itself when it does not decode. */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
    /** The URL-encoded (UTF-8) text; the text itself when it does not encode. */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
