/*
 * Builds a map of OS, package and hardware identifiers as strings. The values come from the static
 * Build fields and the application's package name.
 */
package com.jm.android.device;

import android.content.Context;
import android.os.Build;

import com.jm.android.deviceinfo.base.BaseCollector;

import java.util.HashMap;
import java.util.Map;

public class BuildInfoCollector extends BaseCollector {

    @Override
    public HashMap<String, String> collect(Context pContext) {
        Map<String, String> values = new HashMap<>();

        values.put("jr_app_os", "Android");
        values.put("jr_app_bundleId", pContext.getApplicationContext().getPackageName());
        // On API 23 and later, BASE_OS and RELEASE are joined with no separator. On older versions
        // only RELEASE is stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            values.put("jr_app_osVersion", Build.VERSION.BASE_OS + Build.VERSION.RELEASE);
        } else {
            values.put("jr_app_osVersion", Build.VERSION.RELEASE);
        }
        values.put("jr_app_serialNo", Build.SERIAL);
        values.put("jr_app_product", Build.PRODUCT);
        values.put("jr_app_hardware", Build.HARDWARE);

        values.put("jr_app_brand", Build.BRAND);
        values.put("jr_app_roDevice", Build.DEVICE);
        values.put("jr_app_Model", Build.MODEL);
        values.put("jr_app_roName", Build.MANUFACTURER);
        values.put("jr_app_sdkVersion", String.valueOf(Build.VERSION.SDK_INT));
        values.put("jr_app_firmVersion", Build.ID);


        // The map was created as a HashMap, so this cast back from Map always succeeds.
        return (HashMap<String, String>) values;
    }
}
