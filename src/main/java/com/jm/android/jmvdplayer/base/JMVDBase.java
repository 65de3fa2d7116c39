/*
 * Contract for player widgets that a layer can show again through reset and put away through hide.
 */
package com.jm.android.jmvdplayer.base;

/**
 * 播放器基础界面
 */

public interface JMVDBase {

    void reset(); // 重置UI

    void hide();

}
