/*
 * Loads all music categories with one POST and forwards the outcome to an IMusicCategoryView. The
 * handler is created before the request and captured by the listener, so onSuccess reads the list
 * that this handler parsed. Each callback calls the view only when isNullView() is false.
 */
package com.selrelor.videorelease.music.presenter;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.videorelease.music.handler.MusicCategoryHandler;

public class MusicCategoryPresenter extends BasePresenter<IMusicCategoryView> {

    public MusicCategoryPresenter(IMusicCategoryView view) {
        super(view);
    }

    public void loadCategoryData() {
        String url = "/show/rest/music/type/find/all";
        // Final so the anonymous listener can read the same instance that setNetResponse receives.
        final MusicCategoryHandler musicCategoryHandler = new MusicCategoryHandler();
        new ApiBuilder(SdkConfig.API_HOST, url).setMethodType(ApiTool.MethodType.POST).setNetResponse(musicCategoryHandler)
                .setParamListener(new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData response) {
                        if (!isNullView()) {
                            getView().refreshMusicCategory(musicCategoryHandler.musicCategoryList);
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData response) {
                        // A failure response and a network error are reported the same way, so the
                        // view cannot tell them apart.
                        if (!isNullView()) {
                            getView().loadMusicCategoryFail();
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (!isNullView()) {
                            getView().loadMusicCategoryFail();
                        }
                    }
                }).build().execute();
    }
}
