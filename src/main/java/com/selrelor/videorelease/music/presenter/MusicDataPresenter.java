/*
 * Fetches pages of music for three screens: a plain or category-filtered list, the favorites list
 * and a keyword search. Each method builds a parameter map with the page number and a fixed page
 * size of 20. It then sends a POST with a fresh MusicDataHandler and routes success or failure to
 * its own pair of IMusicDataView callbacks. The plain list and search share one endpoint and
 * differ only in parameters and callbacks. Every callback calls the view only when isNullView() is
 * false.
 */
package com.selrelor.videorelease.music.presenter;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.videorelease.music.handler.MusicDataHandler;

import java.util.HashMap;

public class MusicDataPresenter extends BasePresenter<IMusicDataView> {
    public MusicDataPresenter(IMusicDataView view) {
        super(view);
    }

    public void loadMusicData(int page, String typeId) {
        String url = "/show/rest/music/find/pager";
        HashMap<String, String> params = new HashMap<>();
        // The page number goes out as a string; the size is fixed, so callers cannot change it.
        params.put("pagerNumber", "" + page);
        params.put("pagerSize", "20");
        // An empty or null typeId leaves the filter out; for example, page 3 with typeId "" sends
        // only pagerNumber=3 and pagerSize=20.
        if (!TextUtils.isEmpty(typeId)) {
            params.put("typeId", typeId);
        }

        // A new handler per call keeps pages from piling up in musicEntityList; the view receives
        // the whole handler so it can read the paging fields too.
        final MusicDataHandler musicDataHandler = new MusicDataHandler();
        new ApiBuilder(SdkConfig.API_HOST, url).setMethodType(ApiTool.MethodType.POST).setParams(params).setNetResponse(musicDataHandler)
                .setParamListener(new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData response) {
                        if (!isNullView()) {
                            getView().refreshMusicList(musicDataHandler);
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData response) {
                        if (!isNullView()) {
                            getView().loadMusicListFail();
                        }
                    }

                    // Failure responses and network errors both end in loadMusicListFail.
                    @Override
                    public void onError(NetError error) {
                        if (!isNullView()) {
                            getView().loadMusicListFail();
                        }
                    }
                }).build().execute();
    }

    /**
     * Unlike loadMusicData, this method always puts typeId into the map, even when it is empty.
     */
    public void loadFavoriteData(int page, String typeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagerNumber", "" + page);
        params.put("pagerSize", "20");
        params.put("typeId", typeId);

        // Favorites have their own endpoint and report through refreshFavoriteList and
        // loadFavoriteFail.
        String url = "/show/rest/music/collect/find/pager";
        final MusicDataHandler musicDataHandler = new MusicDataHandler();
        new ApiBuilder(SdkConfig.API_HOST, url).setMethodType(ApiTool.MethodType.POST).setParams(params).setNetResponse(musicDataHandler)
                .setParamListener(new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData response) {
                        if (!isNullView()) {
                            getView().refreshFavoriteList(musicDataHandler);
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData response) {
                        if (!isNullView()) {
                            getView().loadFavoriteFail();
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (!isNullView()) {
                            getView().loadFavoriteFail();
                        }
                    }
                }).build().execute();

    }

    /**
     * Same endpoint as loadMusicData, but filtered by keyWord with no typeId, and results go to
     * the search callbacks so the view can tell them apart from the plain list.
     */
    public void loadSearchData(int page, String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagerNumber", "" + page);
        params.put("pagerSize", "20");
        params.put("keyWord", keyword);

        String url = "/show/rest/music/find/pager";
        final MusicDataHandler musicDataHandler = new MusicDataHandler();
        new ApiBuilder(SdkConfig.API_HOST, url).setMethodType(ApiTool.MethodType.POST).setParams(params).setNetResponse(musicDataHandler)
                .setParamListener(new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData response) {
                        if (!isNullView()) {
                            getView().refreshSearchList(musicDataHandler);
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData response) {
                        if (!isNullView()) {
                            getView().loadSearchFail();
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (!isNullView()) {
                            getView().loadSearchFail();
                        }
                    }
                }).build().execute();

    }
}
