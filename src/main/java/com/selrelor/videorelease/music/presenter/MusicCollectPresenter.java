/*
 * Adds a track to favorites or removes it through a POST with a musicId parameter, then reports
 * the result to an IMusicCollectView. The isAdd flag picks the endpoint and is passed back in
 * every callback, so the view knows which action finished.
 */
package com.selrelor.videorelease.music.presenter;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.videorelease.music.handler.MusicCollectHandler;

import java.util.HashMap;

public class MusicCollectPresenter extends BasePresenter<IMusicCollectView> {
    public MusicCollectPresenter(IMusicCollectView view) {
        super(view);
    }

    /**
     * For example, collectOrCancel("42", false) posts musicId=42 to the delete endpoint and later
     * calls collectSuccess(false) or collectFail(false).
     */
    public void collectOrCancel(String musicId, final boolean isAdd) {
        String url;
        if (isAdd) {
            url = "/show/rest/music/collect/add";
        } else {
            url = "/show/rest/music/collect/delete";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("musicId", musicId);
        // Its parse keeps no data, so onSuccess reports nothing but isAdd.
        final MusicCollectHandler musicCollectHandler = new MusicCollectHandler();
        new ApiBuilder(SdkConfig.API_HOST, url).setMethodType(ApiTool.MethodType.POST).setNetResponse(musicCollectHandler).setParams(params)
                .setParamListener(new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData response) {
                        if (!isNullView()) {
                            getView().collectSuccess(isAdd);
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData response) {
                        if (!isNullView()) {
                            getView().collectFail(isAdd);
                        }
                    }

                    // Network errors end in collectFail, the same as a failure response.
                    @Override
                    public void onError(NetError error) {
                        if (!isNullView()) {
                            getView().collectFail(isAdd);
                        }
                    }
                }).build().execute();
    }
}
