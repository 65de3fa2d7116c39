/*
 * Opens a community page after an optional refresh of the user's personal-info status.
 * onRouteTrigger always broadcasts the "need_request_account" action first, then reads the page
 * type and parameters from the route bundle. If a shared-preferences flag is set,
 * checkUserAndRoute asks the account API for the status before opening. Otherwise the page opens
 * at once. Every path ends in SocialEntryManager.checkLoginAndOpen with the same type and
 * parameters.
 */
package com.jm.android.selrelor.social.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.api.AccountApis;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;

/**
 * 路由进入 社区页面 所需要检测信息然后 打开页面
 */

public class CommunityRouteHandler extends com.lzh.nonview.router.g.b {

    @Override
    public void onRouteTrigger(Context context, Bundle data) {
        // The broadcast goes out on every trigger, whatever the preference flag says.
        Intent intent=new Intent();
        intent.setAction("need_request_account");
        context.sendBroadcast(intent);
        // A missing "page_type" yields 0.
        int pageType = data.getInt("page_type",0);
        // A missing "page_param" passes null on to the open call; a value of any other
        // Serializable type fails this cast with ClassCastException.
        HashMap<String, String> pageParam = (HashMap<String, String>) data.getSerializable("page_param");
        // The flag defaults to false when it is unset, so the page opens directly without a status
        // request.
        if (SharedPrefsManager.getInstance(context).getBoolean("is_check_user_complete_for_community",false)){
            checkUserAndRoute(context, pageType, pageParam);
        }else {
            SocialEntryManager.getInstance().checkLoginAndOpen(context,pageType,pageParam);
        }
    }


    /**
     * Each callback stores a status in SocialEntryManager before opening, so checkLoginAndOpen
     * always runs after a status object is set. On failure, on a network error or on a null
     * response, that object is a freshly built RefreshFixPersonalInfoStatusHandler.
     */
    private void checkUserAndRoute(final Context context,final int pageType,final HashMap<String,String> pageParam){
        AccountApis.completeAccount(context, new CommonRspHandler<RefreshFixPersonalInfoStatusHandler>() {
            @Override
            public void onFail(BaseJsonData response) {
                SocialEntryManager.getInstance().setPersonalInfoStatus(new RefreshFixPersonalInfoStatusHandler());
                SocialEntryManager.getInstance().checkLoginAndOpen(context,pageType,pageParam);
            }

            @Override
            public void onError(NetError error) {
                SocialEntryManager.getInstance().setPersonalInfoStatus(new RefreshFixPersonalInfoStatusHandler());
                SocialEntryManager.getInstance().checkLoginAndOpen(context,pageType,pageParam);
            }

            @Override
            public void onResponse(RefreshFixPersonalInfoStatusHandler data) {
                if (data != null){
                    SocialEntryManager.getInstance().setPersonalInfoStatus(data);
                }else{
                    SocialEntryManager.getInstance().setPersonalInfoStatus(new RefreshFixPersonalInfoStatusHandler());
                }
                SocialEntryManager.getInstance().checkLoginAndOpen(context,pageType,pageParam);
            }
        });
    }
}
