/*
 * Loads the user's lottery record pages, and the status of a single record, for MineLotteryView.
 * Pages are requested by a cursor string. "0" means the first page, and only that page shows a
 * progress dialog or an error empty view. Each page response stores the next cursor and the
 * last-page flag, which the fragment reads back through the getters before asking for more.
 */
package com.selrelor.usercenter.component.activities.fanslottery.index.fragment.mine;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.LotteryRecordListRsp;
import com.selrelor.usercenter.component.pojo.SingleLotteryMineRsp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.widget.EmptyViewType;

import java.util.List;

public class MineLotteryPresenter extends UserCenterBasePresenter<MineLotteryView> {

    /**
     * Cursor for the next page: the last row of the previous response as a string, so 20 becomes
     * "20".
     */
    private String lastRow;
    /**
     * Becomes true once a response reports the last page; after that, addMoreDatas stops
     * requesting.
     */
    private boolean is_last_page;

    public void getLotteryRecordList(final String pageIndex) {
        if (pageIndex.equals("0")) {
            getView().showProgressDialog();
        }
        UCApis.getLotteryRecordList(pageIndex, new CommonRspHandler<LotteryRecordListRsp>() {
            @Override
            public void onResponse(LotteryRecordListRsp lotteryRecordListRsp) {
                // Dismissed for every page, although only the first page shows it.
                getView().dismissProgressDialog();
                // Both values are stored before the view callbacks, so setItems and addItems see
                // the new last-page flag.
                lastRow = Integer.toString(lotteryRecordListRsp.getLast_row());
                is_last_page = lotteryRecordListRsp.isIs_last_page();
                List<LotteryRecordListRsp.RowlistBean> lotteryData = lotteryRecordListRsp.getRowlist();
                if (pageIndex.equals("0")) {
                    // An empty first page shows the lottery empty view, and setItems is not
                    // called.
                    if (lotteryData == null || lotteryData.size() == 0) {
                        getView().showLotteryEmptyView(true);
                    } else {
                        getView().setItems(lotteryRecordListRsp.getRowlist());
                    }
                } else {
                    // On the last page, showNoMoreDatra runs, and addItems also runs when rows
                    // came back; each one ends the refresh state.
                    if (is_last_page) {
                        getView().showNoMoreDatra();
                    }
                    if (lotteryData != null && lotteryData.size() != 0) {
                        getView().addItems(lotteryData);
                    }
                }

            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                // Failures on later pages are not reported to the view.
                if (pageIndex.equals("0")) {
                    getView().dismissProgressDialog();
                    getView().showEmptyView(EmptyViewType.NO_CONNECT, null);
                }
            }

            @Override
            public void onError(NetError netError) {
                if (pageIndex.equals("0")) {
                    getView().dismissProgressDialog();
                    getView().showEmptyView(EmptyViewType.NO_CONNECT, null);
                }
            }
        });
    }

    public String getLastRow() {
        return lastRow;
    }

    public boolean isIs_last_page() {
        return is_last_page;
    }

    public void getLocalRefreshRecordList(String id) {
        // The dialog is dismissed on success, failure and error alike; only success updates the
        // row.
        this.getView().showProgressDialog();
        UCApis.getMIneTieziStatus(id, new CommonRspHandler<SingleLotteryMineRsp>() {
            @Override
            public void onResponse(SingleLotteryMineRsp singleLotteryMineRsp) {
                getView().dismissProgressDialog();
                getView().refreshLocalView(singleLotteryMineRsp);
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                getView().dismissProgressDialog();
            }

            @Override
            public void onError(NetError netError) {
                getView().dismissProgressDialog();
            }
        });

    }
}
