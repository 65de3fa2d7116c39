/*
 * Three success and failure pairs, one each for the plain list, favorites and search; success
 * callbacks receive the whole handler, including its paging fields.
 */
package com.selrelor.videorelease.music.presenter;

import com.jm.android.selrelor.baselib.mvp.IBaseView;
import com.selrelor.videorelease.music.handler.MusicDataHandler;

public interface IMusicDataView extends IBaseView {
    void refreshMusicList(MusicDataHandler dataHandler);

    void loadMusicListFail();

    void loadFavoriteFail();

    void refreshFavoriteList(MusicDataHandler dataHandler);

    void refreshSearchList(MusicDataHandler dataHandler);

    void loadSearchFail();
}
