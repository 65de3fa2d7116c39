/*
 * Fetches data for the short-video main screen and passes the results to the attached
 * VideoMainView. checkAttentionUpdate decides whether the follow-update items show, and
 * loadLiveHeads either delivers the live list or hides the live entry. Each method sends one
 * request through ShortVideoApi and handles response, failure and error in callbacks. Every
 * callback checks isViewAttached first, so a reply that arrives after the view has detached is
 * dropped.
 */
package com.jm.component.shortvideo.activities.main;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.ValueUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.jm.component.shortvideo.pojo.LiveHeadData;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.List;
import java.util.Map;

public class VideoMainPresenter extends UserCenterBasePresenter<VideoMainView> {
    public void checkAttentionUpdate() {
        ShortVideoApi.remindAttention(new CommonRspHandler<Map<String, String>>() {
            @Override
            public void onResponse(Map<String, String> response) {
                if (isViewAttached()) {
                    // Items show only when the map is non-null and its "is_follow_update" value
                    // passes isValidCodeString; a missing key reaches that check as null.
                    getView().setAttentionItemsVisible(response != null && ValueUtils.isValidCodeString(response.get("is_follow_update")));
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                // Server failure and network error both hide the items, so a failed check leaves
                // them hidden.
                if (isViewAttached()) {
                    getView().setAttentionItemsVisible(false);
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().setAttentionItemsVisible(false);
                }
            }
        });
    }

    public void loadLiveHeads() {
        ShortVideoApi.getLiveList(new CommonRspHandler<List<LiveHeadData>>() {
            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().hideLiveEntry();
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().hideLiveEntry();
                }
            }

            @Override
            public void onResponse(List<LiveHeadData> dataList) {
                if (isViewAttached()) {
                    // The list is passed on unchanged, even if it is null or empty; unlike the
                    // failure paths, this path does not call hideLiveEntry.
                    getView().onLiveDataLoaded(dataList);
                }
            }
        });
    }
}
