/*
 * Adds an "ab" request parameter, read from the user-type settings, to requests whose URL contains
 * "s.". A value already in params is left alone, and an empty stored value adds nothing.
 */
package com.jm.android.selrelor.config;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumeisdk.network.HttpRequestHelper;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.Map;

final class ExtraParamsInjector implements HttpRequestHelper.RequestInterceptor {
    @Override
    public void injectParams(
            Context context,
            String url,
            String method,
            Map<String, String> params,
            StringBuffer buf
    ) {
        if (url.contains("s.")) {
            if (!params.containsKey("ab")) {
                SettingsManager manager = new SettingsManager(context)
                        .useType(SettingsRegistry.SettingType.USER);
                String abContent = manager.get("ab", "");
                if (!TextUtils.isEmpty(abContent)) {
                    params.put("ab", abContent);
                }
            }
        }
    }
}
