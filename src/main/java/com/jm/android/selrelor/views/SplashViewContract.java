/*
 * Declares what a splash screen view offers to the code driving it. That covers prompt content and
 * buttons, ad visibility and touch handling, a countdown to start, stop or skip, and access to the
 * ad and video views plus a video state listener.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.VideoView;

import com.jm.android.selrelor.pojo.SplashPromptEntity;

/**
 * 启动视图接口
 */

public interface SplashViewContract {

    /**
     * 显示提示信息
     */
    void showPrompt(SplashPromptEntity entity);

    /**
     * 显示按钮
     */
    void showButton(String text, View.OnClickListener click);

    void showText(String optString, String displayTime);

    void setAdVisible(boolean visible);

    void showSecondButton(String text, View.OnClickListener click);

    View getAdView();

    void startCountdown();

    void stopCountdown();

    void skipAd();

    VideoView getVideoView();

    void setAdOnTouchListener(View.OnTouchListener listener);

    void setKaipingSecondText(String kaiPingSecond);

    void setSecondsViewProgress(int duration);

    void setVideoStateListener(SplashView.VideoStateListener mVideoStateListener);
}
