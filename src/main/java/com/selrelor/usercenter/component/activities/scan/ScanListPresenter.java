/*
 * Loads browsing history page by page from the local `ProductHistoryManager` store, then sends
 * each page to the server to get display items for `ScanListView`. `curIndex` advances on each
 * server response and is passed with `offset`, which counts local deletions, to `queryPage`. A
 * page of exactly 20 entries means more may exist. `requesting` blocks overlapping loads.
 * `isFirstRequest` decides whether a failure replaces the screen with a retryable empty view.
 * `clearCache` resets paging but not `isFirstRequest`.
 */
package com.selrelor.usercenter.component.activities.scan;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.data.ProductHistoryManager;
import com.selrelor.usercenter.component.pojo.ScanItem;
import com.selrelor.usercenter.component.pojo.ScanJsonEntity;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;

import java.util.Arrays;
import java.util.List;

public class ScanListPresenter extends UserCenterBasePresenter<ScanListView> {

    private int curIndex = 0;
    private boolean requesting = false;
    private int offset = 0;

    private boolean mhasMoreData = true;
    private boolean isFirstRequest = true;

    void subFavProduct(final ScanItem scanItem) {
        UCApis.subFavProduct(scanItem.product_id, scanItem.type, scanItem.hash_id, new SimpleListener() {
            @Override
            protected void onSuccess(Object response) {
                getView().subFavProductSuccess(scanItem);
            }
        });
    }

    void queryForCalendar() {
        List<ScanJsonEntity> entities = ProductHistoryManager.get(getView().getContext()).queryAll();
        getView().showCalendar(entities);
    }

    void clearCache(){
        this.curIndex = 0;
        this.offset = 0;
        this.mhasMoreData = true;
    }

    void queryNextScanList(boolean clearCacha) {
        // Returns early while a load is in flight or after a short page has been seen.
        if (requesting || !hasMoreData())
            return;

        List<ScanJsonEntity> pageEntity = ProductHistoryManager.get(getView().getContext())
                .queryPage(curIndex, offset);

        // A full page of 20 keeps loading possible; 13 entries sets it false, so later calls
        // return early until `clearCache`. This is set before the server call, whatever that
        // call's outcome.
        setMoreData(pageEntity.size() == 20);
        if (pageEntity.isEmpty()) {
            getView().queryDataIsEmptyFromLocal();
        } else {
            getScanListDetailInfo(pageEntity, clearCacha,true);
        }
    }

    private void setMoreData(boolean b) {
        mhasMoreData = b;
    }

    public boolean hasMoreData() {
        return mhasMoreData;
    }

    void getScanListDetailInfo(final List<ScanJsonEntity> pageEntity, final boolean clearCacha, final boolean queryAll) {

        if (!isViewAttached() || pageEntity == null || pageEntity.isEmpty())
            return;

        // Retrying resends the same page with the same flags.
        INoDataRetryCallback retryCallback = new INoDataRetryCallback() {
            @Override
            public void retry() {
                getScanListDetailInfo(pageEntity, clearCacha,queryAll);
            }
        };

        getView().showProgressDialog();

        // The local entries are serialized with fastjson as the request body.
        String jsonArr = JSON.toJSONString(pageEntity);
        requesting = true;

        UCApis.getScanList(getView().getContext(), jsonArr, new CommonRspHandler<ScanItem[]>() {
            @Override
            public void onResponse(ScanItem[] response) {
                // Advanced even when the response is null, but not on failure, so a failed page is
                // asked for again on the next call.
                curIndex++;
                requesting = false;

                if (!isViewAttached())
                    return;

                getView().dismissProgressDialog();

                if (response != null) {
                    getView().showScanList(Arrays.asList(response), clearCacha);
                } else {
                    getView().queryDataIsEmptyFromServer(clearCacha,queryAll);
                }

                // Cleared only on a response, so failures keep showing the full empty view until
                // one load succeeds.
                isFirstRequest = false;
            }

            @Override
            public void onFail(BaseJsonData response) {
                requesting = false;
                if (!isViewAttached())
                    return;
                getView().onGetScanListFailed();
                getView().dismissProgressDialog();

                // After the first successful load, failures only notify `onGetScanListFailed` and
                // leave the current list in place.
                if (isFirstRequest)
                    getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
            }

            @Override
            public void onError(NetError error) {
                requesting = false;
                if (!isViewAttached())
                    return;
                getView().onGetScanListFailed();
                getView().dismissProgressDialog();

                if (isFirstRequest)
                    getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
            }
        });
    }

    void delAll() {
        ProductHistoryManager.get(getView().getContext()).delAll();
    }

    void delScanListFormDB(List<ScanItem> scanItems) {

        if (scanItems == null || scanItems.size() == 0)
            return;

        Context context = getView().getContext();
        for (ScanItem scanItem : scanItems) {
            // Each deleted item adds one to `offset`, which is passed to `queryPage` on later page
            // queries.
            ++offset;
            ProductHistoryManager.get(context).deleteByProductId(scanItem.product_id);
        }
    }

    /**
     * Varargs wrapper around `delScanListFormDB`.
     */
    void delScanArrFromDB(ScanItem... scanItems) {
        delScanListFormDB(Arrays.asList(scanItems));
    }
}
