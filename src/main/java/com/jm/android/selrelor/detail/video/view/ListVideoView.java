/*
 * Callbacks the list presenter uses to drive its screen: counter header, video results, and
 * loading and error states.
 */
package com.jm.android.selrelor.detail.video.view;

import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.jm.android.selrelor.detail.video.bean.ListVideoRsp;

public interface ListVideoView extends ToastView {
    void setCountersInfo(String countersIcon, String countersName);

    void showVideos(ListVideoRsp rsp);

    void showLoading();

    void showError();

    void hideLoading();
}
