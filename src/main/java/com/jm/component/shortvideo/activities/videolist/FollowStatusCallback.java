/*
 * Sets the follow-update flag on the tab view from a status request. Each outcome first checks
 * that the presenter still has an attached view with a tab view, and drops the result otherwise.
 * Only a successful response whose "is_follow_update" value IntBool.isTrue accepts turns the flag
 * on; null responses, failures and errors set it to false.
 */
package com.jm.component.shortvideo.activities.videolist;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.http.IntBool;

import java.util.Map;

class FollowStatusCallback extends CommonRspHandler<Map<String, String>> {
    final VideoListPresenter presenter;


    FollowStatusCallback(VideoListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Map<String, String> response) {
        // This guard skips the update when the view has detached while the request was running.
        if (!presenter.isViewAttached() || presenter.getView().getTabView() == null)
            return;
        presenter.getView().getTabView().setFollowUpdate(response != null && IntBool.isTrue(response.get("is_follow_update")));
    }

    @Override
    public void onFail(BaseJsonData response) {
        if (!presenter.isViewAttached() || presenter.getView().getTabView() == null)
            return;
        presenter.getView().getTabView().setFollowUpdate(false);
    }

    @Override
    public void onError(NetError error) {
        if (!presenter.isViewAttached() || presenter.getView().getTabView() == null)
            return;
        presenter.getView().getTabView().setFollowUpdate(false);
    }
}
