/*
 * Builds and shows the report-reason dialog once the report types arrive. Each type's des becomes
 * a menu entry and "取消" is added last. A null or empty type list, or an error, shows nothing.
 */
package com.jm.component.shortvideo.activities.main.recommend.reportreason;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.component.shortvideo.pojo.ReportTypesBean;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.ArrayList;

class ReportTypesCallback extends CommonRspHandler.SimpleCallback<ReportTypesBean> {
    final ReportController util;


    ReportTypesCallback(ReportController util) {
        this.util = util;
    }

    @Override
    public void onResponse(ReportTypesBean response) {
        // reportData is stored before the check, so an empty response still replaces earlier data.
        util.reportData = response;
        if (util.reportData == null || util.reportData.reportTypes == null || util.reportData.reportTypes.size() == 0) {
            return;
        }
        util.reportItems = new ArrayList<>();
        for (int i = 0; i < util.reportData.reportTypes.size(); i++) {
            util.reportItems.add(util.reportData.reportTypes.get(i).des);
        }
        // The cancel entry's index equals reportTypes.size(); three types put it at index 3.
        util.reportItems.add("取消");
        util.reportDialog = new ReportDialog(util.contextRef.get(), util.reportItems, "请选择举报类型", util.itemClickListener);
        util.reportDialog.show();
    }

    @Override
    public void onError(NetError error) {
    }
}
