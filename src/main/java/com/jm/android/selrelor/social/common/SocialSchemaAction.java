/*
 * Handles a route trigger by broadcasting "need_request_account", then opening the social page
 * named by the bundle's page type and parameters. When the community completion preference is set,
 * the page is reached through an account-completion request instead of SocialConfigManager
 * directly.
 */
package com.jm.android.selrelor.social.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.api.UserApis;
import com.jm.android.selrelor.baselib.util.PrefsHelper;

import java.util.HashMap;

public class SocialSchemaAction extends com.lzh.nonview.router.g.b_2 {
    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        Intent needRequest = new Intent();
        needRequest.setAction("need_request_account");
        context.sendBroadcast(needRequest);
        // Missing page_type falls back to 0.
        int pageType = bundle.getInt("page_type", 0);
        // Null when the bundle has no page_param entry.
        HashMap<String, String> pageParam = (HashMap) bundle.getSerializable("page_param");
        // The preference defaults to false, so the direct path runs unless it was explicitly
        // stored as true.
        if (PrefsHelper.getInstance(context).getBoolean("is_check_user_complete_for_community", false)) {
            openCommunityPage(context, pageType, pageParam);
        } else {
            SocialConfigManager.getInstance().startSocialPage(context, pageType, pageParam);
        }
    }

    private void openCommunityPage(Context context, int pageType, HashMap<String, String> pageParam) {
        // The handler gets the page type and parameters along with the context.
        UserApis.completeAccount(context, new SocialSchemaRspHandler(this, context, pageType, pageParam));
    }
}
