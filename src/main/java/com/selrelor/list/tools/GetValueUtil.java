/*
 * Reads the source-page attribute from an Intent by trying three extra keys in a fixed order and
 * returning the first non-empty value, or an empty string when the Intent is null or no key holds
 * a value.
 */
package com.selrelor.list.tools;

import android.content.Intent;
import android.text.TextUtils;

public class GetValueUtil {

    public static String getFromPageAttri (Intent mIntent) {
        String[] param_arr = {"fromPageAttri","fpa","frompageattri"};
        String returnValue = "";
        if (mIntent == null || param_arr == null || param_arr.length == 0) {
            return returnValue;
        }

        // Order matters: if both "fromPageAttri" and "fpa" are set, the value of "fromPageAttri"
        // wins.
        for (int i = 0; i < param_arr.length; i++) {
            String patriValue = mIntent.getStringExtra(param_arr[i]);
            if (!TextUtils.isEmpty(patriValue)) {
                return patriValue;
            }
        }
        return returnValue;
    }
}
