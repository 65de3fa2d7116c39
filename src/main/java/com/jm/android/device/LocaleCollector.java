/*
 * Reports the default Locale as a string such as "en_US" under a single key.
 */
package com.jm.android.device;

import android.content.Context;

import com.jm.android.deviceinfo.base.BaseCollector;

import java.util.HashMap;
import java.util.Locale;

public class LocaleCollector extends BaseCollector {

    @Override
    public HashMap<String, String> collect(Context context) {
        HashMap<String, String> values = new HashMap<>();
        values.put("jr_app_curLang", Locale.getDefault().toString());
        return values;
    }
}
