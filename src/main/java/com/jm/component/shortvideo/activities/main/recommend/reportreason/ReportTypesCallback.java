package com.jm.component.shortvideo.activities.main.recommend.reportreason;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.component.shortvideo.pojo.ReportTypesBean;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

/**
 * Builds and shows the report dialog once the report types arrive. A null or empty list shows
 * nothing.
 */
class ReportTypesCallback extends CommonRspHandler.SimpleCallback<ReportTypesBean> {
    final ReportUtil util;


    ReportTypesCallback(ReportUtil util) {
        this.util = util;
    }

    @Override
    public void onResponse(ReportTypesBean response) {
        util.reportTypesBean = response;
        if (util.reportTypesBean == null || util.reportTypesBean.reportTypes == null || util.reportTypesBean.reportTypes.size() == 0) {
            return;
        }
        for (int i = 0; i < util.reportTypesBean.reportTypes.size(); i++) {
            util.reportReasons.add(util.reportTypesBean.reportTypes.get(i).des);
        }
        // The cancel entry always comes last, after every type description.
        util.reportReasons.add("取消");
        util.reportDialog = new ReportDialog(util.contextRef.get(), util.reportReasons, "请选择举报类型", util.onItemClickListener);
        util.reportDialog.show();
    }

    @Override
    public void onError(NetError error) {
    }
}
