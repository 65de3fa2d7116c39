/*
 * Loads RMA progress pages through UCApis.getRmaProgress and routes them to the view: page 1
 * replaces the list or shows the empty view, and later pages are appended. pageCount stays -1
 * until the first response. After that, a request past the last page is answered locally with
 * addItems(null) and no network call. hasMoreData only ever goes from true to false in this
 * presenter. The overload taking a Pair refetches one page to replace a single row, using pageSize
 * taken from page 1.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.rma;

import android.util.Pair;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.ShopAfterRmaProgressResp;
import com.selrelor.usercenter.component.tool.Collections;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.widget.EmptyViewType;

public class ShopAfterRmaProgressPresenter extends UserCenterBasePresenter<ShopAfterRmaProgressView> {
    /**
     * -1 means no response has arrived yet, so the first request is never cut short.
     */
    private int pageCount = -1;
    private boolean hasMoreData = true;

    public void getRmaProgress(final int pageIndex, String order_id, String shipping_no) {
        // Once pageCount is known, a later page is answered locally. With pageCount 3, a call for
        // page 4 clears hasMoreData and sends addItems(null) without a request.
        if (pageIndex > pageCount && pageCount != -1) {
            hasMoreData = false;
            getView().addItems(null);
        } else {
            // Only page 1 shows the spinner, and the failure handlers below act only for page 1 as
            // well.
            if (pageIndex == 1)
                getView().showProgressDialog();
            UCApis.getRmaProgress(pageIndex, order_id, shipping_no, new CommonRspHandler<ShopAfterRmaProgressResp>() {
                @Override
                public void onResponse(ShopAfterRmaProgressResp data) {
                    getView().dismissProgressDialog();
                    pageCount = data.getPage_count();
                    // pageSize is the row count of the first page. Item refresh uses it to
                    // map a list-wide position into one page.
                    if (pageIndex == 1)
                        pageSize = Collections.size(data.getList());
                    // Example: page_count 3 with page 3 just loaded clears hasMoreData, so
                    // addMoreDatas stops asking.
                    if (pageIndex == pageCount)
                        hasMoreData = false;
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
                    // A failed later page is dropped silently and the rows already shown stay as
                    // they are.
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

    /**
     * Zero until page 1 has loaded.
     */
    private int pageSize;

    /**
     * Refetches the page holding one row and replaces that row. Example: with pageSize 10, page 3
     * and list position 25, the index is 25 - 2 * 10 = 5 in that page's list.
     */
    public void getRmaProgress(final Pair<Integer, PositionInfo> itemRefreshParams, String order_id, String shipping_no) {
        getView().showProgressDialog();
        UCApis.getRmaProgress(itemRefreshParams.first, order_id, shipping_no, new CommonRspHandler<ShopAfterRmaProgressResp>() {
            @Override
            public void onResponse(ShopAfterRmaProgressResp data) {
                getView().dismissProgressDialog();
                getView().updateItem(data.getList().get(itemRefreshParams.second.getPosition() - (itemRefreshParams.first - 1) * pageSize), itemRefreshParams.second.getPosition());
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
