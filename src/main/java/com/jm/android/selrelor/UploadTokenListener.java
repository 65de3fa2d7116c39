/*
 * Second step of a signed upload: once a sign is ready, the sign, timestamp, token id and stored
 * user id are added to the caller's own parameter map, which is then uploaded through the Watcher
 * singleton with UploadResultListener reporting back.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.jmtoken.OnGetTokenListener;
import com.jm.android.selrelor.baselib.jmtoken.SignBean;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.watcher.Watcher;

import java.util.Map;

class UploadTokenListener implements OnGetTokenListener {
    final DeveloperOptionsActivity activity;
    final Map params;
    final SettingsManager settings;

    UploadTokenListener(DeveloperOptionsActivity activity, Map params, SettingsManager settings) {
        this.activity = activity;
        this.params = params;
        this.settings = settings;
    }

    @Override
    public void onSignReady(SignBean sign) {
        params.put("sign", sign.sign);
        params.put("ts", sign.timestamp);
        params.put("tokenid", sign.tokenId);
        // uid falls back to an empty string when no user id is stored.
        params.put("uid", settings.get("uid", ""));
        Watcher.getInstance().upload(params, new UploadResultListener(this));
    }
}
