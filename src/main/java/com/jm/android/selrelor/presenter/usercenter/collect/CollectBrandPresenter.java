/*
 * Loads, adds and removes collected brands for a list view, and turns each network outcome into
 * view callbacks. getList checks connectivity first, then runs the brand-list request through
 * executeRequest and reports every result through onGetListComlete before deciding on the
 * placeholder. The isFirstRequest flag is shared across calls, so the empty or no-connection
 * placeholder appears only until the first successful load. mScrollToStart carries the caller's
 * scroll choice into the asynchronous callbacks. addItem and deleteItem each send one request and
 * report only success to the view.
 */
package com.jm.android.selrelor.presenter.usercenter.collect;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.os.Bundle;

import com.selrelor.usercenter.component.api.CollectApis;
import com.selrelor.usercenter.component.activities.collect.presenter.BaseCollectListPresenter;
import com.selrelor.usercenter.lib.captcha.Action0;
import com.jm.android.selrelor.usercenter.bean.CollectBrandRsp;
import com.jm.android.selrelor.view.usercenter.collect.CollectListView;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.selrelor.baselib.request.NetError;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;

public class CollectBrandPresenter extends BaseCollectListPresenter<CollectListView> {
    /**
     * Stays true until a load succeeds. Failures leave it set, so a failed first load followed by
     * retries still shows placeholders.
     */
    boolean isFirstRequest = true;
    /**
     * Written just before each brand-list request and read by its callbacks, so a callback sees
     * the value from the most recent call rather than its own argument.
     */
    boolean mScrollToStart;
    /**
     * The arguments are captured so the retry callback can repeat the exact same request.
     */
    public void getList(final String curPage, final boolean showProgress, final boolean scrollToStart) {

        // With no attached view nothing happens, not even the offline check.
        if (isViewAttached()) {
            final INoDataRetryCallback retryCallback = new INoDataRetryCallback() {
                @Override
                public void retry() {
                    getList(curPage, showProgress, scrollToStart);
                }
            };
            // When offline it notifies, shows the no-connection placeholder with retry, reports
            // failure with a null response, and sends no request.
            if (!LoginHelper.isNetworkAvailable(getView().getContext())) {
                LoginHelper.notifyNetworkUnavailable(getView().getContext());
                getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                getView().onGetListComlete(false, null, scrollToStart);
                return;
            }

            executeRequest(new Action0() {
                @Override
                public void call() {
                    mScrollToStart = scrollToStart;
                    CollectApis.getBrandList(curPage, new SimpleListener<CollectBrandRsp>() {
                        @Override
                        protected void onSuccess(CollectBrandRsp rsp) {
                            // The view gets the response before the placeholder is decided, even
                            // when the list is empty.
                            getView().onGetListComlete(true, rsp, mScrollToStart);
                            if (rsp.list == null || rsp.list.isEmpty()) {
                                //数据为空的时候显示占位图 只有第一次加载的时候
                                if (isFirstRequest) {
                                    getView().showEmptyView(EmptyViewType.NO_DATA, retryCallback);
                                }

                            } else {
                                getView().dismissEmptyView();
                            }
                            // Cleared after any success, even an empty one, so later empty pages
                            // keep the current content instead of showing the placeholder.
                            isFirstRequest = false;
                        }

                        @Override
                        public void onFail(BaseJsonData error) {
                            super.onFail(error);
                            if (isViewAttached()) {
                                getView().onGetListComlete(false, null, mScrollToStart);
                                if (isFirstRequest) {
                                    getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                                }

                            }
                        }

                        @Override
                        public void onError(NetError e) {
                            super.onError(e);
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
        executeRequest(new Action0() {
            @Override
            public void call() {
                // Only success reaches the view; no failure handler is overridden here.
                CollectApis.addBrand(brandId,new SimpleListener<Object>(){
                    @Override
                    protected void onSuccess(Object o) {
                        getView().onAddItemComlete(true);
                    }
                });
            }
        }, 8193); // 添加品牌的请求标识

    }
    /**
     * Only brand_id is sent, but the whole item is handed back on success so the view can drop
     * that exact entry.
     */
    public void deleteItem(final CollectBrandRsp.ItemEntity item) {
        executeRequest(new Action0() {
            @Override
            public void call() {
                CollectApis.deleteBrand(item.brand_id,new SimpleListener<Object>(){
                    @Override
                    protected void onSuccess(Object o) {
                        getView().onDeleteItemComlete(true, item);
                    }
                });
            }
        }, 8194); // 删除品牌的请求标识
    }



    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
