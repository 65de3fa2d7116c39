/*
 * Handles the reply to a request for the personal-info fix status and then opens a social page
 * through SocialConfigManager. Each of the three outcomes (failure, error or response) first
 * stores a RefreshFixPersonalInfoStatusHandler with setRefreshStatus and then calls
 * startSocialPage with the context, page type and parameters given to the constructor. The page
 * therefore opens whether or not the request succeeded.
 */
package com.jm.android.selrelor.social.common;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

import java.util.HashMap;

class SocialSchemaAction$1 extends CommonRspHandler<RefreshFixPersonalInfoStatusHandler> {
    final SocialSchemaAction this$0;
    final Context val$context;
    final int val$pageType;
    final HashMap val$pageParam;

    SocialSchemaAction$1(SocialSchemaAction this$0, Context context, int i, HashMap hashmap) {
        super();
        this.this$0 = this$0;
        val$context = context;
        val$pageType = i;
        val$pageParam = hashmap;
    }

    /**
     * A failed reply stores a newly built handler in place of server data, so the page still opens
     * with a status object set.
     */
    @Override
    public void onFail(ApiResponse2 apiresponse2) {
        SocialConfigManager.getInstance().setRefreshStatus(new RefreshFixPersonalInfoStatusHandler());
        SocialConfigManager.getInstance().startSocialPage(val$context, val$pageType, val$pageParam);
    }

    @Override
    public void onError(ApiRequest.JMError jmerror) {
        SocialConfigManager.getInstance().setRefreshStatus(new RefreshFixPersonalInfoStatusHandler());
        SocialConfigManager.getInstance().startSocialPage(val$context, val$pageType, val$pageParam);
    }

    @Override
    public void onResponse(RefreshFixPersonalInfoStatusHandler refreshfixpersonalinfostatushandler) {
        // A null response is treated like a failure and falls back to a newly built handler.
        if(refreshfixpersonalinfostatushandler != null)
            SocialConfigManager.getInstance().setRefreshStatus(refreshfixpersonalinfostatushandler);
        else
            SocialConfigManager.getInstance().setRefreshStatus(new RefreshFixPersonalInfoStatusHandler());
        // This runs after setRefreshStatus, so the page starts with the status already stored.
        SocialConfigManager.getInstance().startSocialPage(val$context, val$pageType, val$pageParam);
    }
}
