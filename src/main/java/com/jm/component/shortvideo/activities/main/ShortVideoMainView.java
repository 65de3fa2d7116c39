/*
 * Declares the screen callbacks the presenter drives: the live-head list or its error, the
 * follow-update flag, and an empty-state and numeric status display.
 */
package com.jm.component.shortvideo.activities.main;

import com.jm.android.selrelor.baselib.mvp.selrelor.RefreshableView;
import com.jm.component.shortvideo.pojo.LiveHeadData;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface ShortVideoMainView extends RefreshableView, UserCenterBaseView {
    void showLiveHeads(List<LiveHeadData> liveHeads);

    void showLiveHeadsError();

    void showFollowUpdate(boolean followUpdate);

    void showEmptyState();

    void showStatus(int status);
}
