/*
 * Loads after-sale ticket pages through UCApis.getAfterShopProgress and routes them to the view:
 * page 1 replaces the list or shows the empty view, and later pages are appended. pageCount stays
 * -1 until the first response. After that, a page past it is answered with addItems(null) and no
 * request. hasMoreData only goes from true to false. getLocalAfterShopProgress refetches one page
 * and replaces a single ticket, relying on pageSize from page 1.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.shopafter;

import android.util.Pair;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.ShopAfterProgressResp;
import com.selrelor.usercenter.component.tool.Collections;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.widget.EmptyViewType;

public class ShopAfterProgressPresenter extends UserCenterBasePresenter<ShopAfterProgressView> {
    /**
     * -1 means no response yet, so the first request is never cut short.
     */
    private int pageCount = -1;
    private boolean hasMoreData = true;

    public void getAfterShopProgress(final int pageIndex, String order_id, String shipping_no) {
        // With pageCount 3, a call for page 4 clears hasMoreData and sends addItems(null) instead
        // of a request.
        if (pageIndex > pageCount && pageCount != -1) {
            hasMoreData = false;
            getView().addItems(null);
        } else {
            if (pageIndex == 1)
                getView().showProgressDialog();
            // Uses pageCount from an earlier response. Asking for page 3 of 3 clears hasMoreData
            // before the request, so paging stops even if that page fails.
            if (pageIndex == pageCount)
                hasMoreData = false;
            UCApis.getAfterShopProgress(pageIndex, order_id, shipping_no, new CommonRspHandler<ShopAfterProgressResp>() {
                @Override
                public void onResponse(ShopAfterProgressResp data) {
                    getView().dismissProgressDialog();
                    pageCount = data.getPage_count();
                    // pageSize is the ticket count of the first page, which is full whenever later
                    // pages exist. The local refresh uses it to map a list-wide position into one
                    // page.
                    if (pageIndex == 1)
                        pageSize = Collections.size(data.getTickets());
                    // Repeats the check with the fresh page_count, which covers the first response
                    // when pageCount was still -1.
                    if (pageIndex == pageCount)
                        hasMoreData = false;
                    if (pageIndex == 1) {
                        if (Collections.isEmpty(data.getTickets())) {
                            getView().showEmptyView(null, null);
                        } else {
                            getView().setItems(data.getTickets());
                        }
                    } else {
                        getView().addItems(data.getTickets());
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    // Only page 1 showed a spinner, so a failed later page needs no cleanup and is
                    // dropped.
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
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    private int pageSize;

    /**
     * Example: with pageSize 10, page 2 and list position 14, the ticket index is 14 - 1 * 10 = 4
     * in the refetched page.
     */
    public void getLocalAfterShopProgress(final Pair<Integer, PositionInfo> itemRefreshParams, String order_id, String shipping_no) {
        getView().showProgressDialog();
        UCApis.getAfterShopProgress(itemRefreshParams.first, order_id, shipping_no, new CommonRspHandler<ShopAfterProgressResp>() {
            @Override
            public void onResponse(ShopAfterProgressResp data) {
                getView().dismissProgressDialog();
                getView().updateItem(data.getTickets().get(itemRefreshParams.second.getPosition() - (itemRefreshParams.first - 1) * pageSize), itemRefreshParams.second.getPosition());
            }

            @Override
            public void onFail(BaseJsonData response) {
                getView().dismissProgressDialog();
            }

            @Override
            public void onError(NetError error) {
                getView().dismissProgressDialog();
            }
        });
    }

}
