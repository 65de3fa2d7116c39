/*
 * Classifies a monitoring id by its leading prefix. The two arrays are parallel, so prefixes[i]
 * maps to prefixTargets[i]. Both methods scan them in order, and the first prefix the id starts
 * with wins.
 */
package com.jm.android.eagleeye.prefix;

import android.text.TextUtils;

public class PrefixMapping {

    private static final String[] prefixes = new String[]{"cs_", "hybrid_", "image_error_", "network_error_", "jm_rn_"};

    /**
     * Must stay index-aligned with prefixes and the same length; two prefixes share the
     * network_error target. Null, empty or unmatched ids map to an empty string.
     */
    private static final String[] prefixTargets = new String[]{"configserver", "hybrid", "network_error", "network_error", "reactnative"};


    /**
     * 判断 监控的信息 是否属于已知的前缀
     */
    public static boolean hasKnownPrefix(String id) {
        boolean hasKnownPrefix = false;
        for (int i = 0; i < prefixes.length; i++) {
            if (!TextUtils.isEmpty(id) && id.indexOf(prefixes[i]) == 0) {
                hasKnownPrefix = true;
                break;
            }
        }
        return hasKnownPrefix;
    }

    /**
     * 将监控的信息 映射到 有前缀的分类中
     */
    public static String mapPrefixToTarget(String id) {
        String target = "";
        for (int i = 0; i < prefixes.length; i++) {
            if (!TextUtils.isEmpty(id) && id.indexOf(prefixes[i]) == 0) {
                target = prefixTargets[i];
                break;
            }
        }
        return target;
    }
}
