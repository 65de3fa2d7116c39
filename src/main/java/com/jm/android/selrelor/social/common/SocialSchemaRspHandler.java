/*
 * Callback for a personal-info status request that comes before opening a social page. Every
 * outcome stores a status in SocialEntryManager and then calls openSocialPage with the context,
 * page type and parameters captured by the constructor, so the page opens whether the request
 * succeeds or not. Failure, error and a null response all store a freshly built
 * RefreshFixPersonalInfoStatusHandler rather than leaving the previous status in place.
 */
package com.jm.android.selrelor.social.common;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;

class SocialSchemaRspHandler extends CommonRspHandler<RefreshFixPersonalInfoStatusHandler> {
    final SocialSchemaAction outer;

    final Context context;
    final int pageType;
    final HashMap pageParam;

    SocialSchemaRspHandler(SocialSchemaAction outer,Context context,int pageType,HashMap pageParam) {
        super();
        this.outer = outer;
        this.context = context;
        this.pageType = pageType;
        this.pageParam = pageParam;
    }

    @Override
    public void onFail(BaseJsonData apiResponse) {
        SocialEntryManager.getInstance().setPersonalInfoStatus(new RefreshFixPersonalInfoStatusHandler());
        SocialEntryManager.getInstance().openSocialPage(context, pageType, pageParam);
    }

    @Override
    public void onError(NetError error) {
        SocialEntryManager.getInstance().setPersonalInfoStatus(new RefreshFixPersonalInfoStatusHandler());
        SocialEntryManager.getInstance().openSocialPage(context, pageType, pageParam);
    }

    @Override
    public void onResponse(RefreshFixPersonalInfoStatusHandler response) {
        // A null body is treated like a failure: the default status is stored before the page
        // opens.
        if (response != null) {
            SocialEntryManager.getInstance().setPersonalInfoStatus(response);
        } else {
            SocialEntryManager.getInstance().setPersonalInfoStatus(new RefreshFixPersonalInfoStatusHandler());
        }
        SocialEntryManager.getInstance().openSocialPage(context, pageType, pageParam);
    }
}
