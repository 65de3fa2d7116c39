/*
 * Result callback for the forbidden-status request made during splash. Each outcome records an
 * app-forbidden flag in AppPreferences and then tells the splash presenter the request has
 * finished. A 403 response broadcasts a system-down action with an error URL, and a normal
 * response stores the returned forbidden info. Failure and error both clear the flag.
 */
package com.jm.android.selrelor.home.splash;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.UpgradeCheckService;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.ForbiddenHandler;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.ForbiddenInfo;
import com.jm.android.jumeisdk.SelrelorLogManager;

class ForbiddenListener implements ApiTool.ApiListener {
    final SplashPresenter owner;
    final ForbiddenHandler forbiddenHandler;
    final AppPreferences settings;

    ForbiddenListener(SplashPresenter owner, ForbiddenHandler forbiddenHandler, AppPreferences settings) {
        this.owner = owner;
        this.forbiddenHandler = forbiddenHandler;
        this.settings = settings;
    }

    @Override
    public void onSuccess() {
        SelrelorLogManager.getInstance().info("forbidden.json", "接口正常onSuccess");
        if (forbiddenHandler.is403()) {
            // 接口返回403时，广播系统停机通知并带上错误页地址
            SelrelorLogManager.getInstance().info("forbidden.json", "forbidden.json接口返回403");
            Context context = SelreLorApplication.getAppContext();
            if (context != null) {
                try {
                    // The forbidden flag is cleared here; the 403 case is signalled only through
                    // the broadcast.
                    settings.setAppForbidden(false);
                    String url = forbiddenHandler.errorUrl;
                    if (TextUtils.isEmpty(url)) {
                        // A missing URL is sent as the literal string "null", so the extra is
                        // never empty.
                        url = "null";
                    }
                    Intent i = new Intent(context, UpgradeCheckService.class);
                    i.setAction("com.jm.android.selrelor.action.systemdown");
                    i.putExtra("url", url);
                    context.sendBroadcast(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (forbiddenHandler.forbiddenInfo != null) {
                ForbiddenInfo info = forbiddenHandler.forbiddenInfo;
                settings.setAppForbidden(info.forbidden);
                settings.saveForbiddenInfo(info);
            } else {
                // No parsed info is treated as not forbidden.
                settings.setAppForbidden(false);
            }
        }

        // Reached on both branches, so the finished signal is sent even when the broadcast throws.
        owner.setForbiddenRequestFinished(true);
    }

    @Override
    public void onFail() {
        SelrelorLogManager.getInstance().info("forbidden.json", "接口错误onFail");
        // A failed request leaves the app marked as not forbidden instead of blocking launch.
        settings.setAppForbidden(false);
        owner.setForbiddenRequestFinished(true);
    }

    @Override
    public void onError() {
        SelrelorLogManager.getInstance().info("forbidden.json", "接口错误onError");
        settings.setAppForbidden(false);
        owner.setForbiddenRequestFinished(true);
    }

}
