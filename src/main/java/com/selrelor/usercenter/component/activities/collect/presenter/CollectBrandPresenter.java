/*
 * Loads the user's favourite brands page by page and adds or removes single brands, reporting each
 * outcome to CollectBrandView. getList checks connectivity itself, so it can show a no-connection
 * empty view with a retry that repeats the same call. Its request then goes through the shared
 * gate without a throttle flag. Add and delete use per-kind throttle flags, and only their success
 * callbacks notify the view. Two fields carry state across callbacks: the scroll flag of the
 * latest list request and whether any list load has succeeded yet.
 */
package com.selrelor.usercenter.component.activities.collect.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.activities.collect.view.CollectBrandView;
import com.selrelor.usercenter.component.api.CollectApis;
import com.selrelor.usercenter.component.pojo.CollectBrandRsp;
import com.selrelor.usercenter.lib.captcha.Action0;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;

public class CollectBrandPresenter extends BaseCollectListPresenter<CollectBrandView> {
    /**
     * Scroll flag of the most recently started list request. Callbacks read this field, so a
     * response still in flight is reported with the latest request's value.
     */
    private boolean mScrollToStart;
    /**
     * Stays true until the first successful list load. While true, a failed load replaces the
     * screen with the no-connection empty view; after that, failures leave the current content in
     * place.
     */
    private boolean isFirstRequest = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void getList(final String curPage, boolean showProgress, final boolean scrollToStart) {
        if (!isViewAttached()) return;
        // The retry repeats the identical request, with the same page and flags.
        final INoDataRetryCallback retryCallback = new INoDataRetryCallback() {
            @Override
            public void retry() {
                getList(curPage, showProgress, scrollToStart);
            }
        };
        if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
            NetworkUtils2.handleNetworkUnavailable(getView().getContext());
            getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
            // Offline, the view is told the load failed, with no data and the caller's scroll
            // flag, after the empty view is shown.
            getView().onGetListComlete(false, null, scrollToStart);
        } else {
            executeRequest(new Action0() {
                @Override
                public void call() {
                    mScrollToStart = scrollToStart;
                    CollectApis.getBrandList(curPage, new SimpleListener<CollectBrandRsp>() {

                        @Override
                        protected void onSuccess(CollectBrandRsp response) {
                            getView().onGetListComlete(true, response, mScrollToStart);
                            if (response.list != null && !response.list.isEmpty()) {
                                getView().dismissEmptyView();
                            } else {
                                // An empty later page is just the end of the list; only an empty
                                // first page, where curPage is "1", shows the no-data view.
                                if (TextUtils.equals("1", curPage)) {
                                    getView().showEmptyView(EmptyViewType.NO_DATA, retryCallback);
                                }
                            }
                            isFirstRequest = false;
                        }

                        @Override
                        public void onFail(BaseJsonData response) {
                            super.onFail(response);
                            // Failure paths check attachment first, because the page may have
                            // closed while the request was out.
                            if (isViewAttached()) {
                                getView().onGetListComlete(false, null, mScrollToStart);
                                if (isFirstRequest) {
                                    getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                                }
                            }
                        }

                        @Override
                        public void onError(NetError error) {
                            super.onError(error);
                            if (isViewAttached()) {
                                getView().onGetListComlete(false, null, mScrollToStart);
                                if (isFirstRequest) {
                                    getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    public void addItem(final String brandId) {
        // Throttled under FLAG_BRAND_ADD, so a second brand add within two seconds of the first is
        // refused.
        executeRequest(new Action0() {
            @Override
            public void call() {
                CollectApis.addBrand(brandId, new SimpleListener() {
                    @Override
                    protected void onSuccess(Object response) {
                        // Only success is reported; a failed add gets no view callback from here.
                        getView().onAddItemComlete(true);
                    }
                });
            }
        }, FLAG_BRAND_ADD);
    }

    public void deleteItem(final CollectBrandRsp.ItemEntity item) {
        // Throttled under FLAG_BRAND_DELETE, so any second brand delete within two seconds is
        // refused, even for a different brand.
        executeRequest(new Action0() {
            @Override
            public void call() {
                // The success callback hands back this call's item.
                CollectApis.deleteBrand(item.brand_id, new SimpleListener() {
                    @Override
                    protected void onSuccess(Object response) {
                        getView().onDeleteItemComlete(true, item);
                    }
                });
            }
        }, FLAG_BRAND_DELETE);
    }
}
