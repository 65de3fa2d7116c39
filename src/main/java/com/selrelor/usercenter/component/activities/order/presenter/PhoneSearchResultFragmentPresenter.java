/*
 * Loads pages of the orders found by a phone-number lookup into the order-list view, reusing the
 * result processing of OrderListFragmentPresenter. Each call stores its refresh and load-more
 * flags in presenter fields, which the response handler reads back, and then requests the page.
 * The handler processes the result, hides the progress dialog unless the call was a load-more, and
 * may show a no-data or no-connection view whose retry repeats the same call. Because the flags
 * are shared fields, a handler always sees the flags of the latest call.
 */
package com.selrelor.usercenter.component.activities.order.presenter;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.NewOrderApis;
import com.selrelor.usercenter.component.pojo.OrderListResp;
import com.selrelor.usercenter.lib.http.PhoneSearchRspHandler;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;

public class PhoneSearchResultFragmentPresenter extends OrderListFragmentPresenter {
    /**
     * Stays true until the first reply that succeeds while the view is attached. Only then can an
     * empty item list show the no-data view, so an empty later page leaves the list as it is.
     */
    private boolean isFirstRequest = true;

    /**
     * Flags of the most recent call. The handler uses isAddMore to decide whether to hide the
     * dialog, and passes the refresh flags to the view on error.
     */
    protected boolean isPartRefresh;
    protected boolean isFullRefresh;
    protected boolean isAddMore;

    public void getPhoneOrderList(final String pageNum, final String pageSize, final boolean isPartRefresh,
                                  final boolean isFullRefresh, final boolean isAddMore) {
        if (isViewAttached()) {
            // Retry repeats the request with the page values and flags captured from this call,
            // not the current field values.
            final INoDataRetryCallback retry = new INoDataRetryCallback() {
                @Override
                public void retry() {
                    getPhoneOrderList(pageNum, pageSize, isPartRefresh, isFullRefresh, isAddMore);
                }
            };
            final PhoneSearchRspHandler<OrderListResp> commonRspHandler = new PhoneSearchRspHandler<OrderListResp>(getView().getContext()) {
                @Override
                public void onResponse(OrderListResp response) {
                    if (isViewAttached()) {
                        processOrderListResult(this);
                        // Load-more calls never showed the dialog (see the check before sending),
                        // so there is nothing to hide.
                        if (!PhoneSearchResultFragmentPresenter.this.isAddMore) {
                            getView().dismissProgressDialog();
                        }
                        // Empty means a null or empty item_list. A first reply with no items shows
                        // NO_DATA, while the same reply on a later call adds nothing.
                        if ((response.item_list == null || response.item_list.isEmpty()) && isFirstRequest) {
                            getView().showEmptyView(EmptyViewType.NO_DATA, retry);
                        }
                        // Cleared after every successful reply handled while attached, whether it
                        // was empty or not.
                        isFirstRequest = false;
                    }
                }

                @Override
                public void onFail(BaseJsonData baseJsonData) {
                    if (isViewAttached()) {
                        processOrderListResult(this);
                        if (!PhoneSearchResultFragmentPresenter.this.isAddMore) {
                            getView().dismissProgressDialog();
                        }
                        super.onFail(baseJsonData);
                        // A business failure shows the no-connection view with retry, after the
                        // base handler's own failure handling.
                        getView().showEmptyView(EmptyViewType.NO_CONNECT, retry);
                    }
                }

                @Override
                public void onError(NetError netError) {
                    if (isViewAttached()) {
                        // Errors skip processOrderListResult and report a failed load with no data
                        // to the view, passing the stored refresh flags.
                        getView().onGetOrderListComplete(false, null, PhoneSearchResultFragmentPresenter.this.isPartRefresh,
                                PhoneSearchResultFragmentPresenter.this.isFullRefresh);
                        if (!PhoneSearchResultFragmentPresenter.this.isAddMore) {
                            getView().dismissProgressDialog();
                        }
                        getView().onRequestError();
                        getView().showEmptyView(EmptyViewType.NO_CONNECT, retry);
                    }
                }
            };
            if (!isAddMore) {
                getView().showProgressDialog();
            }
            // The flags are stored after the handler is built but before the request is sent, so
            // the handler reads this call's values when the reply arrives.
            this.isPartRefresh = isPartRefresh;
            this.isFullRefresh = isFullRefresh;
            this.isAddMore = isAddMore;
            NewOrderApis.getPhoneSearchList(getView().getContext(), pageNum, pageSize, commonRspHandler);
        }
    }
}
