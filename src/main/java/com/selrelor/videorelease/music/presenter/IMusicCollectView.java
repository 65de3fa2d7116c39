/*
 * Reports collect results, with isAdd telling whether an add or a delete was attempted.
 */
package com.selrelor.videorelease.music.presenter;

import com.jm.android.selrelor.baselib.mvp.IBaseView;

public interface IMusicCollectView extends IBaseView {
    void collectSuccess(boolean isAdd);

    void collectFail(boolean isAdd);
}
