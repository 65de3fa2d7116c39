/*
 * Loads the message-type list for MessageBoxListFragmentView and turns each outcome into view
 * calls. Each call to queryList shows a progress dialog, requests the types, then closes the
 * dialog and ends the refresh state. The empty-state view (no connection, or no data) is shown
 * only until the first successful response, tracked by isFirstRequest. After that, failures and
 * empty lists leave the current list on screen.
 */
package com.selrelor.usercenter.component.activities.messagebox.presenter;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.baselib.request.NetError;
import com.selrelor.usercenter.component.activities.messagebox.view.MessageBoxListFragmentView;
import com.selrelor.usercenter.component.api.MessageBoxApi;
import com.selrelor.usercenter.component.pojo.MessageBoxListResp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;

public class MessageBoxListFragmentPresenter extends UserCenterBasePresenter<MessageBoxListFragmentView> {

    /**
     * Only onResponse clears this, so failures and errors keep the full-screen empty view
     * available for later attempts.
     */
    boolean isFirstRequest = true;

    public void queryList() {

        // Retry simply calls queryList again, which creates a new callback and a new request.
        final INoDataRetryCallback retryCallback = new INoDataRetryCallback() {
            @Override
            public void retry() {
                queryList();
            }
        };

        getView().showProgressDialog();
        MessageBoxApi.getMessageTypes(getView().getContext(), new CommonRspHandler<MessageBoxListResp>() {
            @Override
            public void onFail(BaseJsonData response) {
                // Responses that arrive after the view has detached are dropped, so a closed
                // screen is never touched.
                if (!isViewAttached()) return;
                getView().dismissProgressDialog();
                getView().stopRefresh();
                if (isFirstRequest) {
                    getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                }
            }

            @Override
            public void onError(NetError error) {
                if (!isViewAttached()) return;
                getView().dismissProgressDialog();
                getView().stopRefresh();
                if (isFirstRequest) {
                    getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                }
            }

            @Override
            public void onResponse(MessageBoxListResp resp) {
                if (!isViewAttached()) return;
                // The view gets the response before the empty check, so an empty list still
                // replaces the rows on screen.
                getView().onGetMsgCenterItems(resp);
                getView().dismissProgressDialog();
                getView().stopRefresh();
                // For example, if the first response has an empty message_box, the no-data view is
                // shown. If the same happens on a later response, nothing extra is shown.
                if (resp == null || resp.message_box == null || resp.message_box.isEmpty()) {
                    if (isFirstRequest)
                        getView().showEmptyView(EmptyViewType.NO_DATA, retryCallback);
                } else {
                    getView().dismissEmptyView();
                }
                // Set after any response, even an empty one.
                isFirstRequest = false;
            }
        });
    }

}
