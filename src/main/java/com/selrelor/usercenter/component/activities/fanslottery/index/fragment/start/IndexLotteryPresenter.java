/*
 * Fetches lottery list pages and single-post status through UCApis and pushes the results to an
 * IndexLotteryView. Page "0" is a first load: it shows a progress dialog, shows the empty view
 * when there are no rows, and shows a no-connection empty view on failure. Later pages append
 * their rows, and their failures leave both the view and the cursor unchanged. Each list response
 * sets lastRow and is_last_page, which the fragment reads to decide whether to request the next
 * page and with which cursor.
 */
package com.selrelor.usercenter.component.activities.fanslottery.index.fragment.start;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.LotteryIndexListRsp;
import com.selrelor.usercenter.component.pojo.SingleLotteryIndexRsp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.widget.EmptyViewType;

import java.util.List;

public class IndexLotteryPresenter extends UserCenterBasePresenter<IndexLotteryView> {
    /**
     * Null until the first list response arrives; after that it holds the response's last_row
     * converted with Integer.toString.
     */
    private String lastRow;
    private boolean is_last_page;

    public void getLotteryIndexList(final String pageIndex) {
        // pageIndex must not be null, since equals is called on it here and in every callback.
        if (pageIndex.equals("0"))
            getView().showProgressDialog();
        UCApis.getLotteryIndexList(pageIndex, new CommonRspHandler<LotteryIndexListRsp>() {
            @Override
            public void onResponse(LotteryIndexListRsp response) {
                // Dismissed for every page, although only page "0" shows the dialog.
                getView().dismissProgressDialog();
                lastRow = Integer.toString(response.getLast_row());
                is_last_page = response.isIs_last_page();
                List<LotteryIndexListRsp.RowlistBean> items = response.getRowlist();
                if (pageIndex.equals("0")) {
                    // A null or empty first page shows the empty view instead of setting items.
                    if (items == null || items.size() == 0) {
                        getView().showLotteryEmptyView(true);
                    } else {
                        getView().setItems(response.getRowlist());
                    }
                } else {
                    // On the last page, showNoMoreDatra runs before any final rows are appended.
                    if (is_last_page) {
                        getView().showNoMoreDatra();
                    }
                    if (items!=null&&items.size() != 0) {
                        getView().addItems(items);
                    }
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                // A failed later page changes no state, so the next scroll request retries with
                // the same cursor.
                if (pageIndex.equals("0")) {
                    getView().dismissProgressDialog();
                    getView().showEmptyView(EmptyViewType.NO_CONNECT, null);
                }
            }

            @Override
            public void onError(NetError response) {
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

    /**
     * Fetches one post's current status; success hands the reply to refreshLocalView, and failure
     * only dismisses the dialog.
     */
    public void getIndexTieziStatus(String post_id) {
        getView().showProgressDialog();
        UCApis.getIndexTieziStatus(post_id, new CommonRspHandler<SingleLotteryIndexRsp>() {
            @Override
            public void onResponse(SingleLotteryIndexRsp response) {
                getView().dismissProgressDialog();
                getView().refreshLocalView(response);
            }

            @Override
            public void onFail(BaseJsonData response) {
                getView().dismissProgressDialog();
            }

            @Override
            public void onError(NetError response) {
                getView().dismissProgressDialog();
            }
        });
    }
}
