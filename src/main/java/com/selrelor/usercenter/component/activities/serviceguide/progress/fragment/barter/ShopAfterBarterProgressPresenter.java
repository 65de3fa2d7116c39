/*
 * Loads exchange-progress pages for one order and shipping number, and pushes them to
 * ShopAfterBarterProgressView. getAfterShopProgress tracks pageCount and hasMoreData across calls,
 * and the fragment reads hasMoreData before each load-more. getBarterProgress re-fetches the page
 * of a clicked row. It uses pageSize, recorded from page 1, to pick that row out of the page.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.barter;

import android.util.Pair;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.ShopAfterBarterProgressResp;
import com.selrelor.usercenter.component.tool.Collections;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.widget.EmptyViewType;

public class ShopAfterBarterProgressPresenter extends UserCenterBasePresenter<ShopAfterBarterProgressView> {
    /**
     * -1 means no page has loaded yet, so the range check below is skipped until the first
     * response sets the real count.
     */
    private int pageCount = -1;
    /**
     * Becomes false once the last page loads or a page past pageCount is asked for.
     */
    private boolean hasMoreData = true;
    private int pageSize;

    public void getAfterShopProgress(final int pageIndex, String order_id, String shipping_no) {
        // Example: with pageCount 3, a request for page 4 makes no network call. It sends a null
        // list, so the fragment adds nothing and shows its no-more footer.
        if (pageIndex > pageCount && pageCount != -1) {
            hasMoreData = false;
            getView().addItems(null);
        } else {
            // Only the first page shows a blocking progress dialog; later pages use the list's
            // load-more footer.
            if (pageIndex == 1) {
                getView().showProgressDialog();
            }

            UCApis.getBarterProgress(pageIndex, order_id, shipping_no, new CommonRspHandler<ShopAfterBarterProgressResp>() {
                @Override
                public void onResponse(ShopAfterBarterProgressResp data) {
                    getView().dismissProgressDialog();
                    // Updated from every response, so later range checks use the newest count.
                    pageCount = data.getPage_count();
                    // Item count of the first page, which is full whenever later pages exist.
                    // getBarterProgress uses it to map an absolute position to an index within a page.
                    if (pageIndex == 1) {
                        pageSize = Collections.size(data.getExchanges());
                    }
                    if (pageIndex == pageCount) {
                        hasMoreData = false;
                    }
                    if (pageIndex == 1) {
                        if (Collections.isEmpty(data.getExchanges())) {
                            // Both arguments null makes the fragment show its own empty drawable
                            // and no-exchange text.
                            getView().showEmptyView(null, null);
                        } else {
                            getView().setItems(data.getExchanges());
                        }
                    } else {
                        getView().addItems(data.getExchanges());
                    }


                }

                @Override
                public void onFail(BaseJsonData response) {
                    // Only a first-page failure changes the screen, showing the no-connection
                    // empty view. Failures on later pages make no view call.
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

    public void getBarterProgress(final Pair<Integer, PositionInfo> itemRefreshParams, String order_id, String shipping_no) {
        getView().showProgressDialog();
        UCApis.getBarterProgress(itemRefreshParams.first, order_id, shipping_no, new CommonRspHandler<ShopAfterBarterProgressResp>() {
            @Override
            public void onResponse(ShopAfterBarterProgressResp data) {
                getView().dismissProgressDialog();
                // Turns the absolute position into an index within the page. Example: position 23
                // on page 3 with pageSize 10 gives 23 - 2 * 10 = 3.
                ShopAfterBarterProgressResp.ExchangesBean exchangesBean = data.getExchanges().get(itemRefreshParams.second.getPosition() - (itemRefreshParams.first - 1) * pageSize);
                getView().updateItem(exchangesBean, itemRefreshParams.second.getPosition());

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
