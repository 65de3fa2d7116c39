/*
 * Presenter for the video list screen. onCreate must run first: it wraps the launch intent, and
 * loadVideos returns at once while that intent is still null. It also pushes the counter icon and
 * name to the view. loadVideos builds the request parameters from the intent, shows loading, and
 * hands both a listener and a FastJson handler to LiveVideoApis. On success the parsed
 * ListVideoRsp is read back from that handler; fail and error both end in one failure path.
 */
package com.jm.android.selrelor.detail.video.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.detail.video.bean.ListVideoIntent;
import com.jm.android.selrelor.detail.video.bean.ListVideoRsp;
import com.jm.android.selrelor.detail.video.model.LiveVideoApis;
import com.jm.android.selrelor.detail.video.view.ListVideoView;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

public class ListVideoPresenter extends BasePresenter<ListVideoView> {
    private ListVideoIntent intent;

    @Override
    public void onCreate(Intent intent) {
        super.onCreate(intent);
        // Kept because every later loadVideos call reads size, userId and max from this wrapper.
        this.intent = new ListVideoIntent(intent);
        if (!isNullView()) {
            getView().setCountersInfo(this.intent.countersIcon, this.intent.countersName);
        }
    }

    public void loadVideos() {
        if (intent == null || isNullView()) {
            return;
        }
        getView().showLoading();

        Map<String, String> param = new HashMap<>();
        // An absent page size is sent as "20"; user_id is left out entirely when empty, while max
        // is always sent, as "" when absent.
        param.put("size", TextUtils.isEmpty(intent.size) ? "20" : intent.size);
        if (!TextUtils.isEmpty(intent.userId)) {
            param.put("user_id", intent.userId);
        }
        param.put("max", TextUtils.isEmpty(intent.max) ? "" : intent.max);

        // The same handler is passed to the request as its parser and read in onSuccess, so the
        // parsed result is taken from it, not from the response argument.
        final FastJsonCommonHandler<ListVideoRsp> listHandler = new FastJsonCommonHandler<>(ListVideoRsp.class);
        LiveVideoApis.requestVideoList(param, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {
                // The view may be gone by the time the callback arrives, so nothing is touched
                // then.
                if (isNullView() || getView() == null) {
                    return;
                }
                getView().hideLoading();

                ListVideoRsp result = listHandler.getData();
                // A null result hides loading but shows neither videos nor an error.
                if (result != null) {
                    getView().showVideos(result);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                handleLoadFailure();
            }

            @Override
            public void onError(NetError error) {
                handleLoadFailure();
            }
        }, listHandler);
    }

    /**
     * Shared by onFail and onError so both hide loading and then show the error view, in that
     * order.
     */
    private void handleLoadFailure() {
        if (isNullView() || getView() == null) {
            return;
        }
        getView().hideLoading();
        getView().showError();
    }
}
