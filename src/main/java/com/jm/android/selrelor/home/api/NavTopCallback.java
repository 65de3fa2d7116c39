/*
 * Maps each StaticConfManager load outcome onto the matching ApiTool listener call; the loaded
 * result string is not passed on.
 */
package com.jm.android.selrelor.home.api;

import com.jm.android.jmdynamic.callback.LoadCallback;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.jumeisdk.SelrelorLogManager;

final class NavTopCallback implements LoadCallback {
    final ApiTool.ApiListener listener;

    NavTopCallback(final ApiTool.ApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadSuccess(String result) {
        SelrelorLogManager.getInstance().info("NetworkProxy", "Nav/Top接口返回success");
        // There is no null check, so the listener given to NavTopApi must be non-null or each
        // outcome throws.
        listener.onSuccess();
    }

    @Override
    public void onLoadFailed() {
        SelrelorLogManager.getInstance().info("NetworkProxy", "Nav/Top接口返回fail");
        listener.onFail();
    }

    @Override
    public void onLoadError() {
        SelrelorLogManager.getInstance().info("NetworkProxy", "Nav/Top接口返回error");
        listener.onError();
    }
}
