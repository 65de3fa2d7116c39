package com.jm.android.jumeisdk;

import android.content.Context;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;

import java.util.Map;

/**
 * The parameters every request carries (platform, versions, device, account...), and the url and
 * login helpers of {@link UrlParamParser} under this name.
 */
public class CommonParams extends UrlParamParser {

    public Map<String, String> collectParams(Context context) {
        return buildHttpHeaders(context);
    }

    /** The common parameters with the user's A/B test group ("ab"). */
    public static Map<String, String> getParams(Context context) {
        Map<String, String> params = new CommonParams().collectParams(context);
        params.put("ab", new SettingsStore(context).open(JmSettingConfig.DB_NAME.USER).getString("ab", ""));
        return params;
    }
}
