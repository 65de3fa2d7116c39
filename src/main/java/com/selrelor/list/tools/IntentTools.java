/*
 * Pulls sell type, sell label and sell params out of an Intent, and sell type and sell label out
 * of a String map, by probing three spellings of each key: all lowercase, then camelCase, then
 * snake_case. Each getter returns the first non-empty value it finds, and an empty string, never
 * null, when the source is null or no spelling holds a value. getFromPageAttri runs the same
 * first-non-empty search over its own three keys.
 */
package com.selrelor.list.tools;

import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;

/**
 * 统一提供的跳转参数获取工具类
 */
public class IntentTools {
    public static String getSellType(Intent intent) {
        String str_seltype1 = "";
        if (intent == null) {
            return str_seltype1;
        } else {
            // Example: with "selltype" absent, "sellType" empty and "sell_type" set to "2", the
            // first two checks fall through and "2" is returned; if "sell_type" were also missing
            // the result would be "".
            str_seltype1 = intent.getStringExtra("selltype");
            if (TextUtils.isEmpty(str_seltype1)) {
                str_seltype1 = intent.getStringExtra("sellType");
            } else {
                return str_seltype1;
            }
            if (TextUtils.isEmpty(str_seltype1)) {
                str_seltype1 = intent.getStringExtra("sell_type");
                // The ternary turns a null from getStringExtra into an empty string, so callers
                // never see null.
                return TextUtils.isEmpty(str_seltype1) ? "" : str_seltype1;
            } else {
                return str_seltype1;
            }
        }
    }

    /**
     * Uses the same three-step lookup as getSellType, over the selllabel, sellLabel and sell_label
     * keys.
     */
    public static String getSellLabel(Intent intent) {
        String str_seltype1 = "";
        if (intent == null) {
            return str_seltype1;
        } else {
            str_seltype1 = intent.getStringExtra("selllabel");
            if (TextUtils.isEmpty(str_seltype1)) {
                str_seltype1 = intent.getStringExtra("sellLabel");
            } else {
                return str_seltype1;
            }
            if (TextUtils.isEmpty(str_seltype1)) {
                str_seltype1 = intent.getStringExtra("sell_label");
                return TextUtils.isEmpty(str_seltype1) ? "" : str_seltype1;
            } else {
                return str_seltype1;
            }
        }
    }

    /**
     * Uses the same lookup over sellparams, sellParams and sell_params; there is no Map overload
     * for params.
     */
    public static String getSellParams(Intent intent) {
            String str_seltype1 = "";
            if (intent == null) {
                return str_seltype1;
            } else {
                str_seltype1 = intent.getStringExtra("sellparams");
                if (TextUtils.isEmpty(str_seltype1)) {
                    str_seltype1 = intent.getStringExtra("sellParams");
                } else {
                    return str_seltype1;
                }
                if (TextUtils.isEmpty(str_seltype1)) {
                    str_seltype1 = intent.getStringExtra("sell_params");
                    return TextUtils.isEmpty(str_seltype1) ? "" : str_seltype1;
                } else {
                    return str_seltype1;
                }
            }
        }



        //---------------------------------------Map内容获取------------------------------------------------

    public static String getSellType(Map<String,String> map_param) {
        // Follows the same key order as the Intent overload; Map.get returns null for a missing
        // key, and TextUtils.isEmpty treats that the same as an empty value.
        String str_seltype1 = "";
        if (map_param == null) {
            return str_seltype1;
        } else {
            str_seltype1 = map_param.get("selltype");
            if (TextUtils.isEmpty(str_seltype1)) {
                str_seltype1 = map_param.get("sellType");
            } else {
                return str_seltype1;
            }
            if (TextUtils.isEmpty(str_seltype1)) {
                str_seltype1 = map_param.get("sell_type");
                return TextUtils.isEmpty(str_seltype1) ? "":str_seltype1;
            } else {
                return str_seltype1;
            }
        }
    }

    /**
     * Looks up the label keys in the map in the same lowercase, camelCase, snake_case order.
     */
    public static String getSellLabel(Map<String,String> map_param) {
        String str_seltype1 = "";
        if (map_param == null) {
            return str_seltype1;
        } else {
            str_seltype1 = map_param.get("selllabel");
            if (TextUtils.isEmpty(str_seltype1)) {
                str_seltype1 = map_param.get("sellLabel");
            } else {
                return str_seltype1;
            }
            if (TextUtils.isEmpty(str_seltype1)) {
                str_seltype1 = map_param.get("sell_label");
                return TextUtils.isEmpty(str_seltype1) ? "":str_seltype1;
            } else {
                return str_seltype1;
            }
        }
    }

    /**
     * Has the same body as GetValueUtil.getFromPageAttri: keys are tried in array order, and the
     * first non-empty extra is returned.
     */
    public static String getFromPageAttri (Intent mIntent) {
        String[] param_arr = {"fromPageAttri","fpa","frompageattri"};
        String returnValue = "";
        if (mIntent == null || param_arr == null || param_arr.length == 0) {
            return returnValue;
        }

        for (int i = 0; i < param_arr.length; i++) {
            String patriValue = mIntent.getStringExtra(param_arr[i]);
            if (!TextUtils.isEmpty(patriValue)) {
                return patriValue;
            }
        }
        return returnValue;
    }
}
