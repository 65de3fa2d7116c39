/*
 * Fetches two kinds of short-video main-screen data through ShortVideoApi and pushes each result
 * to the attached ShortVideoMainView. loadFollowUpdate reduces the response to a boolean
 * follow-update flag, and loadLiveHeads forwards the live list or reports an error. Every callback
 * first checks isViewAttached, so a response that arrives after the view has detached is dropped
 * instead of touching a gone view.
 */
package com.jm.component.shortvideo.activities.main;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.jm.component.shortvideo.pojo.LiveHeadData;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.http.IntBool;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.List;
import java.util.Map;

public class ShortVideoMainPresenter extends UserCenterBasePresenter<ShortVideoMainView> {

    public void loadFollowUpdate() {
        ShortVideoApi.remindAttention(new CommonRspHandler<Map<String, String>>() {
            @Override
            public void onResponse(Map<String, String> followUpdate) {
                if (!isViewAttached()) return;
                // A null map, or a missing or non-true "is_follow_update" value, shows false.
                getView().showFollowUpdate(followUpdate != null && IntBool.isTrue(followUpdate.get("is_follow_update")));
            }

            @Override
            public void onFail(BaseJsonData responseError) {
                if (!isViewAttached()) return;
                // A server-side failure and a network error both fall back to false, the same as
                // an unset flag.
                getView().showFollowUpdate(false);
            }

            @Override
            public void onError(NetError netError) {
                if (!isViewAttached()) return;
                getView().showFollowUpdate(false);
            }
        });
    }

    public void loadLiveHeads() {
        ShortVideoApi.getLiveList(new CommonRspHandler<List<LiveHeadData>>() {
            @Override
            public void onResponse(List<LiveHeadData> data) {
                if (isViewAttached()) {
                    // The list is forwarded as received, with no null or empty check here.
                    getView().showLiveHeads(data);
                }
            }

            @Override
            public void onFail(BaseJsonData responseError) {
                if (isViewAttached()) {
                    getView().showLiveHeadsError();
                }
            }

            @Override
            public void onError(NetError netError) {
                if (isViewAttached()) {
                    getView().showLiveHeadsError();
                }
            }
        });
    }
}
