/*
 * View callbacks for the category load: refreshMusicCategory gets the parsed list, and
 * loadMusicCategoryFail covers both failure and network error.
 */
package com.selrelor.videorelease.music.presenter;

import com.jm.android.selrelor.baselib.mvp.IBaseView;
import com.selrelor.videorelease.music.entity.MusicCategory;

import java.util.List;

public interface IMusicCategoryView extends IBaseView {
    void refreshMusicCategory(List<MusicCategory> musicCategoryList);

    void loadMusicCategoryFail();
}
