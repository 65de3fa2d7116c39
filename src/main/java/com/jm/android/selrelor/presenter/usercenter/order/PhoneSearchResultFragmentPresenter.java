/*
 * Fetches the order list found by a phone search and hands each reply to the inherited
 * processOrderListResult. It keeps three presenter-wide flags that are passed along with failed
 * results. A call is ignored when there is no view, no context, or the context is finishing.
 * Without a network it reports a failed, empty result at once. Otherwise it stores the flags and
 * starts the request, and the handler reads them back when the reply arrives.
 */
package com.jm.android.selrelor.presenter.usercenter.order;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import com.selrelor.usercenter.component.api.NewOrderApis;
import com.jm.android.selrelor.baselib.request.ApiRequest.JMError;
import com.jm.android.selrelor.usercenter.bean.OrderListResp;
import com.jm.android.selrelor.usercenter.handler.PhoneSearchRspHandler;
import com.jm.android.jumeisdk.NetworkUtils;

public class PhoneSearchResultFragmentPresenter extends OrderListFragmentPresenter {
    /**
     * Set from the latest call. When true, the progress dialog is neither shown nor dismissed, so
     * loading more runs without it.
     */
    protected boolean isAddMore;
    protected boolean isFullRefresh;
    protected boolean isPartRefresh;

    public void getPhoneOrderList(String token, String sid, boolean isPartRefresh, boolean isFullRefresh, boolean isAddMore) {
        // This braceless if governs the whole if/else below it, so nothing at all happens when its
        // condition fails.
        if (getView() != null && getView().getContext() != null && !getView().getContext().isFinishing())
            if (!NetworkUtils.isNetworkAvailable(getView().getContext())) {
                NetworkUtils.showNetworkUnavailable(getView().getContext());
                // Reports a failed, empty result. The flags passed are those of this call.
                getView().onGetOrderListComplete(false, null, isPartRefresh, isFullRefresh);
            } else {
                // The handler reads the presenter's fields, which are set below before the request starts
                PhoneSearchRspHandler<OrderListResp> handler = new PhoneSearchRspHandler<OrderListResp>(getView().getContext()) {
                    @Override
                    public void onResponse(OrderListResp response) {
                        if (isViewAttached()) {
                            processOrderListResult(this);
                            if (!PhoneSearchResultFragmentPresenter.this.isAddMore)
                                getView().dismissProgressDialog();
                        }
                    }

                    // A failed reply still goes through processOrderListResult, the same as a
                    // successful one, before the handler's own onFail runs.
                    @Override
                    public void onFail(BaseJsonData failure) {
                        if (isViewAttached()) {
                            processOrderListResult(this);
                            if (!PhoneSearchResultFragmentPresenter.this.isAddMore) {
                                getView().dismissProgressDialog();
                            }
                            super.onFail(failure);
                        }
                    }

                    // An error reports failure with the stored refresh flags, dismisses the dialog
                    // unless this was an add-more request, and then calls onRequestError.
                    @Override
                    public void onError(JMError error) {
                        if (isViewAttached()) {
                            getView().onGetOrderListComplete(false, null, PhoneSearchResultFragmentPresenter.this.isPartRefresh, PhoneSearchResultFragmentPresenter.this.isFullRefresh);
                            if (!PhoneSearchResultFragmentPresenter.this.isAddMore)
                                getView().dismissProgressDialog();
                            getView().onRequestError();
                        }
                    }
                };
                if (!isAddMore) {
                    getView().showProgressDialog();
                }
                this.isPartRefresh = isPartRefresh;
                this.isFullRefresh = isFullRefresh;
                this.isAddMore = isAddMore;
                NewOrderApis.getPhoneSearchList(getView().getContext(), token, sid, handler);
            }
    }
}
