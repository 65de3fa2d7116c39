/*
 * Declares what the short-video main screen offers its presenter: live state and data,
 * follow-update item visibility, reloading and hiding the live entry, plus refresh and base-view
 * behaviour.
 */
package com.jm.component.shortvideo.activities.main;

import com.jm.android.selrelor.baselib.mvp.selrelor.RefreshView;
import com.jm.component.shortvideo.pojo.LiveHeadData;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

/**
 * 短视频主页面视图
 */
public interface VideoMainView extends RefreshView, UserCenterBaseView {
    /**
     * 直播放映状态
     * @param newState
     */
    void setLiveShowStyle(int newState);

    /**
     * 刷新直播视图
     * @param heads
     */
    void onLiveDataLoaded(List<LiveHeadData> heads);

    void setAttentionItemsVisible(boolean newState);

    void reloadLive();

    void hideLiveEntry();
}
