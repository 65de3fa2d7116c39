/*
 * Loads after-sales list pages through UCApis and forwards the results to ShopAfterApplyView. Page
 * 1 shows a progress dialog and turns an empty or failed result into an empty view. Later pages
 * are appended, and if they fail the list stays as it is. A second overload refetches one page to
 * replace a single row.
 */
package com.selrelor.usercenter.component.activities.serviceguide.apply;

import android.util.Pair;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.AfterSalesListResp;
import com.selrelor.usercenter.component.tool.Collections;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.widget.EmptyViewType;

public class ShopAfterApplyPresenter extends UserCenterBasePresenter<ShopAfterApplyView> {
    /**
     * Starts true so the first load-more is allowed, and becomes false after any page comes back
     * empty.
     */
    private boolean hasMoreData = true;

    public void getAfterSalesList(final int pageIndex) {
        if (pageIndex == 1) {
            getView().showProgressDialog();
        }
        UCApis.getAfterSalesList(pageIndex, new CommonRspHandler<AfterSalesListResp>() {
            @Override
            public void onResponse(AfterSalesListResp data) {
                getView().dismissProgressDialog();
                // For example, if page 3 returns no entries, hasMoreData turns false and addItems
                // still receives the empty list; after that the fragment stops asking for pages.
                hasMoreData = !Collections.isEmpty(data.getList());
                if (pageIndex == 1) {
                    if (Collections.isEmpty(data.getList())) {
                        getView().showEmptyView(null, null);
                    } else {
                        getView().setItems(data.getList());
                    }
                } else {
                    getView().addItems(data.getList());
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (pageIndex == 1) {
                    getView().dismissProgressDialog();
                    getView().showEmptyView(EmptyViewType.NO_CONNECT, null);
                }
            }

            @Override
            public void onError(NetError error) {
                if (pageIndex == 1) {
                    getView().dismissProgressDialog();
                    getView().showEmptyView(EmptyViewType.NO_CONNECT, null);
                }
            }
        });
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    /**
     * itemRefreshParams.first is the page to refetch, and second.getPosition() both picks the
     * entry from that page and names the row to update.
     */
    public void getAfterSalesList(final Pair<Integer, PositionInfo> itemRefreshParams) {
        getView().showProgressDialog();
        UCApis.getAfterSalesList(itemRefreshParams.first, new CommonRspHandler<AfterSalesListResp>() {
            @Override
            public void onResponse(AfterSalesListResp data) {
                getView().dismissProgressDialog();
                getView().updateItem(data.getList().get(itemRefreshParams.second.getPosition()), itemRefreshParams.second.getPosition());
            }

            @Override
            public void onFail(BaseJsonData response) {
                // On failure the dialog closes and the row keeps its old data.
                getView().dismissProgressDialog();
            }

            @Override
            public void onError(NetError error) {
                getView().dismissProgressDialog();
            }
        });
    }
}
