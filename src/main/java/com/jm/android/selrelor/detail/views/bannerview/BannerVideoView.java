/*
 * The presenter's view, which receives praise status and count, and follow status, to display.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import com.jm.android.selrelor.baselib.mvp.ToastView;

public interface BannerVideoView extends ToastView {

    void updatePraise(String praised, String count);

    void updateFollow(String status);
}
