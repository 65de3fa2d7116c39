/*
 * Handles a router action that opens a WeChat mini program. It reads the target user name, page
 * path and program type from the bundle, builds a WXLaunchMiniProgram request and sends it through
 * an IWXAPI created with the app's WeChat app id. The request is only fired; nothing here waits
 * for or reads its outcome.
 */
package com.selrelor.share.action;

import android.content.Context;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LogManager;
import com.lzh.nonview.router.route.ActionSupport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LaunchWxminiAction extends ActionSupport {
    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {

        if(context==null||bundle==null){
            return;
        }
        LogManager.getInstance().logInfo("LaunchWxminiAction", "onRouteTrigger -- " + bundle);
        String userName = bundle.getString("username", "gh_xxxxxxxxxxxx");
        String path = bundle.getString("path", "");
        String programtype = bundle.getString("programtype", "0");
        // programtype arrives as a string and is parsed into the int miniprogramType, with 0 as
        // the fallback.
        int type = StringUtils.toIntOrDefault(programtype, 0);

        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstants.wechatAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = type;
        api.sendReq(req);
    }
}
