/*
 * Callback for a request whose reply is a RefreshFixPersonalInfoStatusHandler, used to refresh the
 * unpaid-order point on the activity's bottom bar. Failure and error refresh the point straight
 * away; a reply is first stored in SocialManager and refreshes the point only when its is_all is
 * false.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.social.common.SocialManager;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

class UnpaidOrderRspHandler extends CommonRspHandler<RefreshFixPersonalInfoStatusHandler> {
    final SelrelorBaseActivityTool outer;

    final SelreLorBaseActivity activity;

    UnpaidOrderRspHandler(SelrelorBaseActivityTool outer, SelreLorBaseActivity activity) {
        super();
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void onFail(BaseJsonData apiResponse) {
        activity.updateBottomUnpaidOrderPoint();
    }

    @Override
    public void onError(NetError error) {
        activity.updateBottomUnpaidOrderPoint();
    }

    @Override
    public void onResponse(RefreshFixPersonalInfoStatusHandler response) {
        SocialManager.getInstance().setFixPersonalInfoStatus(response);
        // With is_all true the point is left as it was and only the stored status changes.
        if (!response.is_all) {
            activity.updateBottomUnpaidOrderPoint();
        }
    }
}
