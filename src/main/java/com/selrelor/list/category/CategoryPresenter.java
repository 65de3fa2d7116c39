/*
 * Loads category data for an attached ICategoryView with a GET to /Search/Category and reports
 * each outcome as view calls. requestData shows progress first, then stops with a network error
 * when offline. Otherwise it sends the request with a fresh CategoryHandler as the response
 * target. A response whose left-item list is missing or empty is treated like a failure, so the
 * view only gets notifyDataChanged with at least one left item. Every view call is guarded by
 * canGo, because the request can finish after the view is gone.
 */
package com.selrelor.list.category;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.category.view.ICategoryList;

import java.util.HashMap;
import java.util.Map;

public class CategoryPresenter extends ListPresenter<ICategoryList.ICategoryView> {
    public void requestData(Map<String, String> params) {
        // Progress is shown before the network check, so the offline branch below must hide it
        // again.
        if (canGo()) {
            getView().showProgress();
        }
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getApplicationContext())) {
            NetworkUtils.showNetworkTip(AppContextHolder.getApplicationContext());
            if (canGo()) {
                getView().hideProgress();
                getView().showNetError();
            }
            // No request is made when offline; the refresh tap in the view is the way to retry.
            return;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        // Filled by response parsing and then read in onSuccess; a new handler per request keeps
        // one response's data apart from the next.
        final CategoryHandler categoryHandler = new CategoryHandler();
        new ApiBuilder(ServerUrls.apiDefaultUrl, "/Search/Category")
                .setMethodType(ApiTool.MethodType.GET)
                .setParams(params)
                .setNetResponse(categoryHandler)
                .setListener(new ApiListener() {
                    @Override
                    public void onSuccess() {
                        if (canGo()) {
                            // An empty category list leaves nothing to choose, so it is routed to
                            // onFail and shown as the empty view.
                            if (categoryHandler.leftItems == null
                                    || categoryHandler.leftItems.size() == 0) {
                                onFail();
                                return;
                            }
                            getView().hideProgress();
                            getView().notifyDataChanged(categoryHandler);
                        }
                    }

                    @Override
                    public void onFail() {
                        if (canGo()) {
                            getView().hideProgress();
                            getView().showEmptyView();
                        }
                    }

                    @Override
                    public void onError() {
                        if (canGo()) {
                            getView().hideProgress();
                            getView().showEmptyView();
                        }
                    }
                }).build().execute();
    }

    /**
     * Returns true only while getView() is non-null; each view call in this class is preceded by
     * this check.
     */
    private boolean canGo() {
        return getView() != null;
    }
}
