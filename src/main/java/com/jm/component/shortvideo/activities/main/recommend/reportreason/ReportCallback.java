package com.jm.component.shortvideo.activities.main.recommend.reportreason;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

/**
 * All three outcomes are ignored, so a report request changes nothing in ReportController.
 */
class ReportCallback extends CommonRspHandler {
    final ReportController util;


    ReportCallback(ReportController util) {
        this.util = util;
    }

    @Override
    public void onResponse(Object response) {
    }

    @Override
    public void onFail(BaseJsonData response) {
    }

    @Override
    public void onError(NetError error) {
    }
}
