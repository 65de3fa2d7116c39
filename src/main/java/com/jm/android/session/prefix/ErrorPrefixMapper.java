/*
 * Maps owl event ids to a category by their leading prefix, matching PREFIXES and CATEGORIES by
 * index. Both methods test prefixes in array order and stop at the first match; a null or empty
 * value matches nothing.
 */
package com.jm.android.session.prefix;

import android.text.TextUtils;

/**
 * 鹰眼 owl event 事件映射表
 */
public class ErrorPrefixMapper {
    private static final String[] PREFIXES = new String[]{"cs_", "hybrid_", "image_error_", "network_error_", "jm_rn_"};
    /**
     * Must keep the same length and order as PREFIXES; two prefixes share network_error.
     */
    private static final String[] CATEGORIES = new String[]{"configserver", "hybrid", "network_error", "network_error", "reactnative"};

    public static boolean hasKnownPrefix(String value) {
        boolean has = false;
        for (String PREFIX : PREFIXES) {
            if (!TextUtils.isEmpty(value) && value.indexOf(PREFIX) == 0) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Returns "" when no prefix matches; "jm_rn_crash", for example, gives "reactnative".
     */
    public static String mapPrefixToCategory(String value) {
        String category = "";
        for (int i = 0; i < PREFIXES.length; i++) {
            String prefix = PREFIXES[i];
            if (!TextUtils.isEmpty(value) && value.indexOf(prefix) == 0) {
                category = CATEGORIES[i];
                break;
            }
        }
        return category;
    }
}
