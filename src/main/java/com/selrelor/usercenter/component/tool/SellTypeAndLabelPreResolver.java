package com.selrelor.usercenter.component.tool;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

public class SellTypeAndLabelPreResolver {

    /**
     * Sets "sellType" to the class's simple name only when the key is missing or empty. An
     * existing value is never overwritten, and a null class leaves the map unchanged.
     */
    public static void resolve(Map<String, String> originMap, Class cls) {
        if (!originMap.containsKey("sellType") || TextUtils.isEmpty(originMap.get("sellType"))) {
            if (null != cls) {
                originMap.put("sellType", cls.getSimpleName());
            }
        }
    }


    public static void resolve(Bundle originMap, Class cls) {
        // String.valueOf turns a stored null into "null", which is not empty, so a key present
        // with a null value counts as set here.
        if (!originMap.containsKey("sellType") || TextUtils.isEmpty(String.valueOf(originMap.get("sellType")))) {
            if (null != cls) {
                originMap.putString("sellType", cls.getSimpleName());
            }
        }
    }


}
