/*
 * Maps the bundle's category to a tab type and opens the new home page with that bundle. Category
 * "1" needs a login first, and after a successful login the whole trigger runs again.
 */
package com.jm.android.selrelor.home.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.callback.BaseRouteCallback;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.tools.LoginUtils;
import com.jm.android.jumeisdk.SelreLorLogManager;
import com.lzh.nonview.router.g.b;

/**
 * 按 category 打开新首页对应的 tab，视频 tab 需要先登录
 */
public class VideoRouteAction extends b {
    public final String tagName = "VideoAction";
    public final String sslTag = "#SSL";

    @Override
    public void onRouteTrigger(final Context context, final Bundle bundle) {
        if (bundle != null && context != null) {
            String category = bundle.getString("category");
            // Any category other than "0", "1" or "2", including a missing one, falls back to
            // home_main.
            String type = "home_main";
            if ("0".equals(category)) {
                type = "follow";
            } else if ("1".equals(category)) {
                type = "video";
                if (!LoginUtils.isLogin(context)) {
                    RouteBuilder.create("jumeimall://page/login").withCallback(new BaseRouteCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            SelreLorLogManager.getInstance().logInfo(tagName + sslTag, "登录结果:" + resultCode);
                            // Only result code 1001 re-runs the trigger with the same context and
                            // bundle. On re-entry isLogin is checked again, so if the user is
                            // still not logged in the login route starts once more.
                            if (resultCode == 1001) {
                                VideoRouteAction.this.onRouteTrigger(context, bundle);
                            }
                        }
                    }).start(context);
                    // Returning here keeps the new home page closed until the login callback runs.
                    return;
                }
            } else if ("2".equals(category)) {
                type = "recommend";
            }
            // type is written into the caller's bundle, which is then passed whole as the route
            // extras.
            bundle.putString("type", type);
            RouteBuilder.create("jumeimall://page/newhome").withExtras(bundle).start(context);
        }
    }
}
