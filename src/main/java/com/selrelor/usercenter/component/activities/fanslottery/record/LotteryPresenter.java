/*
 * Loads one page of lottery records for a tid and passes it to LotteryRecordView. On success it
 * turns pull-up loading off once the requested page reaches page_count. It then tags every row
 * with the requested page and calls fetchDataSuccess. Failures hide the progress dialog and show
 * either the server message or a network error string.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

class LotteryPresenter extends UserCenterBasePresenter<LotteryRecordView> {

    public void getLotteryRecord(final int page, String tid) {
        //显示进度条
        getView().showProgressDialog();

        UCApis.getLotteryRecordDetail(page, tid, new CommonRspHandler<LotteryRecord>() {
            @Override
            public void onResponse(LotteryRecord lotteryRecord) {
                //隐藏进度条
                getView().dismissProgressDialog();
                //无数据禁止上拉
                if (page >= lotteryRecord.getPage_count()) {
                    getView().setPullUpEnable(false);
                } else {
                    getView().setPullUpEnable(true);
                }

                if (lotteryRecord != null) {
                    if (lotteryRecord.getRowlist() != null) {
                        for (LotteryRecord.RowlistBean bean : lotteryRecord.getRowlist()) {
                            // The tag lets LotteryRecordActivity find where a page's rows begin
                            // when that page is loaded again.
                            bean.page = page;
                        }
                    }
                    getView().fetchDataSuccess(lotteryRecord);
                }

            }

            @Override
            public void onFail(BaseJsonData response) {
                //隐藏进度条
                getView().dismissProgressDialog();
                //错误信息
                getView().showMessage(response.getMessage());
            }

            @Override
            public void onError(NetError error) {
                //隐藏进度条
                getView().dismissProgressDialog();
                //错误信息
                getView().showMessage(R.string.uc_network_error);
            }
        });
    }
}
