/*
 * Requests one page of questions for a category and drives a QuestionListView through the load. A
 * progress dialog is shown before the request. Success, failure and error each dismiss it, stop
 * the refresh and report through onGetListComlete. isFirstRequest turns false only after a
 * successful response, so until one load succeeds, an empty or failed result fills the page with
 * an empty view. After that, later empty or failed pages leave the list as it is.
 */
package com.jm.android.selrelor.presenter.usercenter.myqa;

import com.jm.android.selrelor.api.QuestionApi;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.usercenter.bean.QuestionListResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.mvp.usercenter.question.QuestionListView;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;

public class MyQuestionAnswerFragmentPresenter extends UserCenterBasePresenter<QuestionListView> {
    /**
     * Page size sent with every request, so page N asks for 20 items.
     */
    private static final int mPageSize = 20;
    private boolean isFirstRequest = true;

    public void queryList(int page, String category) {
        // No request and no progress dialog happen while no view is attached.
        if (isViewAttached()) {
            // Retry repeats the exact page and category of this call, so the retried request keeps
            // the same paging.
            INoDataRetryCallback retryCallback = new INoDataRetryCallback() {
                @Override
                public void retry() {
                    queryList(page, category);
                }
            };
            getView().showProgressDialog();
            // Every callback checks again that a view is attached, because the view can detach
            // while the request is running.
            CommonRspHandler<QuestionListResp> respHandler = new CommonRspHandler<QuestionListResp>() {
                @Override
                public void onResponse(QuestionListResp questionListResp) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().stopRefresh();
                        // Reported as success even when the response is null or its filterList is
                        // empty; the view gets the raw response.
                        getView().onGetListComlete(true, questionListResp, false);
                        // Example: the first load returns no items and shows NO_DATA with retry. A
                        // later page 2 with no items shows nothing extra, because isFirstRequest
                        // is already false.
                        if (questionListResp != null && questionListResp.filterList != null
                                && !questionListResp.filterList.isEmpty()) {
                            getView().dismissEmptyView();
                        } else if (isFirstRequest) {
                            // 仅首次请求无数据时展示空页面
                            getView().showEmptyView(EmptyViewType.NO_DATA, retryCallback);
                        }
                        isFirstRequest = false;
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    // Server failure and network error are handled the same way: NO_CONNECT is
                    // shown only while no load has succeeded yet.
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().stopRefresh();
                        getView().onGetListComlete(false, null, false);
                        if (isFirstRequest) {
                            getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                        }
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().stopRefresh();
                        getView().onGetListComlete(false, null, false);
                        if (isFirstRequest) {
                            getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                        }
                    }
                }
            };
            QuestionApi.listQuestions(category, page, mPageSize, respHandler);
        }
    }
}
