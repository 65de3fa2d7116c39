/*
 * Loads the user's collected shops one page at a time and adds or removes a collected shop through
 * CollectApis, with each request wrapped in an Action0 handed to the base class's executeRequest.
 * getList reports every outcome to the view through onGetListComlete, and shows a full-page empty
 * or offline view only until the first successful response. The flags mScrollToStart and
 * isFirstRequest are shared between getList and its asynchronous callbacks. A retry callback built
 * from the same arguments lets the empty view repeat the exact request.
 */
package com.jm.android.selrelor.presenter.usercenter.collect;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.os.Bundle;

import com.selrelor.usercenter.component.api.CollectApis;
import com.jm.android.selrelor.baselib.request.NetError;
import com.selrelor.usercenter.component.activities.collect.presenter.BaseCollectListPresenter;
import com.selrelor.usercenter.lib.captcha.Action0;
import com.jm.android.selrelor.usercenter.bean.CollectShopRsp;
import com.jm.android.selrelor.view.usercenter.collect.CollectShopView;
import com.jm.android.jumeisdk.LoginHelper;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;

public class CollectShopPresenter extends BaseCollectListPresenter<CollectShopView> {

    /**
     * Copied from the latest call's scrollToStart when its action runs; the callbacks read it from
     * here rather than from the parameter.
     */
    boolean mScrollToStart;
    /**
     * Stays true until a response succeeds; while it is true, empty data or a failure replaces the
     * page with an empty view, and after that only the list completion is reported.
     */
    boolean isFirstRequest = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void getList(final String curPage, final boolean showProgress, final boolean scrollToStart) {
        if (!isViewAttached()) {
            return;
        }

        // Captures this call's page and flags, so tapping retry on the empty view repeats exactly
        // this request.
        final INoDataRetryCallback retryCallback = new INoDataRetryCallback() {
            @Override
            public void retry() {
                getList(curPage, showProgress, scrollToStart);
            }
        };

        // When offline, a failed load is reported with this call's scroll flag.
        if (!LoginHelper.isNetworkAvailable(getView().getContext())) {
            // No request is made in this branch; the user is sent to the network settings and the
            // load is reported as failed.
            LoginHelper.openNetworkSettings(getView().getContext());
            getView().onGetListComlete(false, null, scrollToStart);
            getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
            return;
        }

        executeRequest(new Action0() {
            @Override
            public void call() {
                mScrollToStart = scrollToStart;
                CollectApis.getShopList(curPage, new SimpleListener<CollectShopRsp>() {

                    @Override
                    protected void onSuccess(CollectShopRsp response) {
                        // Completion is reported before the empty-state check. For example, an
                        // empty first page gives onGetListComlete(true, ...) and then the NO_DATA
                        // view, while an empty later page only reports completion and leaves the
                        // empty view as it is.
                        getView().onGetListComlete(true, response, mScrollToStart);
                        if (response.list == null || response.list.isEmpty()) {
                            if (isFirstRequest) {
                                getView().showEmptyView(EmptyViewType.NO_DATA, retryCallback);
                            }
                        } else {
                            getView().dismissEmptyView();
                        }
                        // Cleared only here, so failures before the first success keep showing the
                        // full-page NO_CONNECT view.
                        isFirstRequest = false;
                    }


                    @Override
                    public void onFail(BaseJsonData error) {
                        super.onFail(error);
                        // The response can arrive after the view has detached, so the view is
                        // touched only while it is still attached.
                        if (isViewAttached()) {
                            getView().onGetListComlete(false, null, mScrollToStart);
                            if (isFirstRequest) getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        super.onError(error);
                        if (isViewAttached()) {
                            getView().onGetListComlete(false, null, mScrollToStart);
                            if (isFirstRequest) getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                        }
                    }
                });
            }
        });

    }

    public void addItem(final String shopId) {

        // Only success is reported to the view; failures go to SimpleListener's own handling.
        executeRequest(new Action0() {
            @Override
            public void call() {
                CollectApis.addShop(shopId, new SimpleListener<Object>() {
                    @Override
                    protected void onSuccess(Object response) {
                        getView().onAddItemComlete(true);

                    }
                });
            }
        }, 12289);

    }

    public void deleteItem(final String shopId) {

        executeRequest(new Action0() {
            @Override
            public void call() {
                CollectApis.deleteShop(shopId, new SimpleListener<Object>() {

                    @Override
                    protected void onSuccess(Object response) {
                        getView().onDeleteItemComlete(true);
                    }
                });
            }
        }, 12290);

    }

}
