/*
 * Loads pages of favorited shops and adds or deletes a favorite shop, reporting each outcome to
 * the attached CollectShopView. getList checks connectivity first, then hands the CollectApis call
 * to the base class's executeRequest. Its listener updates the list, chooses between the no-data
 * and no-connection empty views, and clears isFirstRequest. The fields mScrollToStart and
 * isFirstRequest are shared across calls, so a response uses the most recently stored scroll flag,
 * and failure handling changes once any list request has succeeded.
 */
package com.selrelor.usercenter.component.activities.collect.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.activities.collect.view.CollectShopView;
import com.selrelor.usercenter.component.api.CollectApis;
import com.selrelor.usercenter.component.pojo.CollectShopRsp;
import com.selrelor.usercenter.lib.captcha.Action0;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;

public class CollectShopPresenter extends BaseCollectListPresenter<CollectShopView> {

    /**
     * Stays true until a list request succeeds, even one with an empty list. While it is true, a
     * failed request shows the no-connection empty view with a retry. After that, a failure only
     * reports completion, so rows already loaded stay visible.
     */
    private boolean isFirstRequest = true;
    /**
     * The response callbacks read this field rather than the captured parameter, so they see the
     * value stored by whichever request action ran last.
     */
    private boolean mScrollToStart;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Does nothing unless a view is attached. curPage is compared as the string "1" to tell the
     * first page apart when deciding how to treat an empty list.
     */
    public void getList(final String curPage, final boolean showProgress, final  boolean scrollToStart) {
        if (isViewAttached()) {

            // Retrying from the empty view repeats the request with exactly the same page and
            // flags.
            final INoDataRetryCallback retryCallback = new INoDataRetryCallback() {
                @Override
                public void retry() {
                    getList(curPage, showProgress, scrollToStart);
                }
            };

            // When offline, no request is sent. The view gets a failed completion and the
            // no-connection empty view whether or not a request has succeeded before.
            if (!NetworkUtils2.isNetworkAvailable(this.getView().getContext())) {
                NetworkUtils2.showNoNetworkTip(this.getView().getContext());
                getView().onGetListComlete(false, null, scrollToStart);
                getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                return;
            }

            executeRequest(new Action0() {
                @Override
                public void call() {

                    // Stored when executeRequest runs the action, not when getList is called.
                    mScrollToStart = scrollToStart;
                    CollectApis.getShopList(curPage, new SimpleListener<CollectShopRsp>() {

                        @Override
                        protected void onSuccess(CollectShopRsp response) {
                            getView().onGetListComlete(true, response, mScrollToStart);
                            // An empty or null list shows the no-data view only for page "1". For
                            // example, an empty page "3" only reports completion and leaves the
                            // current rows and empty-view state as they are.
                            if (response.list == null || response.list.isEmpty()) {
                                if (TextUtils.equals("1", curPage)) {
                                    getView().showEmptyView(EmptyViewType.NO_DATA, retryCallback);
                                }
                            } else {
                                getView().dismissEmptyView();//关闭空页面
                            }
                            isFirstRequest = false;
                        }

                        @Override
                        public void onFail(BaseJsonData response) {
                            super.onFail(response);

                            // The view can detach while the request is in flight, so both failure
                            // paths check again before touching it.
                            if(isViewAttached()){
                                getView().onGetListComlete(false, null, mScrollToStart);
                                if (isFirstRequest) {
                                    getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                                }
                            }
                        }

                        @Override
                        public void onError(NetError error) {
                            super.onError(error);
                            if(isViewAttached()){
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

    /**
     * Only onSuccess is overridden, so the view is told of successful adds only and is never
     * called with false here. The int is passed unchanged to executeRequest.
     */
    public void addItem(final String shopId){
        executeRequest(new Action0() {
            @Override
            public void call() {
                CollectApis.addShop(shopId,new SimpleListener() {
                    @Override
                    protected void onSuccess(Object response) {
                        getView().onAddItemComlete(true);
                    }
                });
            }
        }, 12289);
    }

    /**
     * Mirrors addItem: only a successful delete reaches the view, always with true.
     */
    public void deleteItem(final String shopId){
        executeRequest(new Action0() {
            @Override
            public void call() {
                CollectApis.deleteShop(shopId,new SimpleListener() {
                    @Override
                    protected void onSuccess(Object response) {
                        getView().onDeleteItemComlete(true);
                    }
                });
            }
        }, 12290);
    }

}
