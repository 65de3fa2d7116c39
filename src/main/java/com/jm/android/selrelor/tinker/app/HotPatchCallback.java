/*
 * Receives the hot patch config response that HotPatchManager.requestHotPatchConfig asks for.
 * Errors and failures are only logged. On success with a parsed response, it resets the update
 * manager's apk version. It then starts a background thread for a valid hot patch and passes a
 * valid app update to HuiduUpdateManager.
 */
package com.jm.android.selrelor.tinker.app;

import android.util.Log;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.HotPatchConfigRsp;
import com.jm.android.selrelor.social.update.HuiduUpdateManager;
import com.jm.android.selrelor.tools.ToolsBaseHelper;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class HotPatchCallback extends ApiCallback {
    /**
     * The manager whose handleHotPatch2 the background thread calls; HotPatchRunnable reaches it
     * through this field.
     */
    final HotPatchManager owner;

    HotPatchCallback(HotPatchManager manager) {
        owner = manager;
    }

    @Override
    public void onError(RequestError requestError) {
        ToolsBaseHelper.log("entrance", "getHotPatchConfig:onError");
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        ToolsBaseHelper.log("SelreLorPatchManager", "getHotPatchConfig:onExFailed");
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        ToolsBaseHelper.log("SelreLorPatchManager", "getHotPatchConfig:onSuccess");
        HotPatchConfigRsp rsp = (HotPatchConfigRsp) getRsp(apiResponse);
        if (rsp != null) {
            if (AppConfig.debugEnabled)
                Log.d("SelreLorPatchManager", "onSuccess rsp: " + rsp);
            HuiduUpdateManager.resetApkVersion();
            if (rsp.hasValidHotPatch()) {
                // handleHotPatch2 blocks while it polls the download, so it runs on its own thread
                // rather than the calling one. Daemon status keeps that thread from holding the
                // process alive.
                Thread t = new Thread(new HotPatchRunnable(this,rsp));
                t.setDaemon(true);
                t.start();
            }
            if (rsp.hasValidUpdate()) {
                HuiduUpdateManager.getInstance().doDownload(rsp);
                HuiduUpdateManager.getInstance().destroy();
            }
        }
    }
}
