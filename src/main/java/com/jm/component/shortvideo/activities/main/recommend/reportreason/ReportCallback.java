package com.jm.component.shortvideo.activities.main.recommend.reportreason;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.net.ApiResponse;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

/**
 * All three outcomes are ignored, so a report request changes nothing in ReportUtil.
 */
class ReportCallback extends CommonRspHandler {
    final ReportUtil util;


    ReportCallback(ReportUtil util) {
        this.util = util;
    }

    @Override
    public void onResponse(Object response) {
    }

    @Override
    public void onFail(ApiResponse response) {
    }

    @Override
    public void onError(NetError error) {
    }
}
