/*
 * Adapts the JMIEngine interface to a JMPlayerView playback view. The constructor takes the view
 * from JMLiveParam, gives it the listener and initializes it with the address, and the other
 * methods forward to that view. Methods return 0 for success or when they do nothing, and start
 * and stop return 1 when there is no view. After release drops the view, start and stop return 1,
 * getNetSpeed returns 0, and setVolume and setRatio do nothing.
 */
package com.selrelor.av.media.jmav.core;

import com.selrelor.av.media.jmav.JMLive;
import com.selrelor.av.media.jmav.JMLiveParam;
import com.selrelor.av.media.jmav.JMPlayerView;

public class JMPlayer implements JMIEngine {

    private JMPlayerView mPlayerView = null;
    private JMLive.JMLiveListener mListener = null;

    /**
     * Player播放器
     *
     * @param param 默认参数JMLiveParam
     * @param listener 事件响应接口
     */
    public JMPlayer(JMLiveParam param, JMLive.JMLiveListener listener) {
        mListener = listener;

        // mPlayerView is always null at this point, so this block always runs; param.playervView
        // must be non-null or the setListener call throws.
        if (mPlayerView == null) {
            mPlayerView = param.playervView; // 播放预览窗口
            mPlayerView.setListener(mListener);
            mPlayerView.init(param.address);
        }
    }

    /**
     * @see com.selrelor.av.media.jmav.core.JMIEngine#init()
     */
    @Override
    public int init() {


        // Setup already happened in the constructor, so init has nothing left to do.
        return 0;
    }

    /**
     * @see com.selrelor.av.media.jmav.core.JMIEngine#start()
     */
    @Override
    public int start() {
        if (mPlayerView != null) {
            mPlayerView.start();
        } else {
            // 1 means no view is held, for example after release.
            return 1;
        }
        return 0;
    }

    /**
     * A single value goes to the view; the call does nothing once the view is released.
     */
    public void setVolume(float leftVolume) {
        if (mPlayerView != null) {
            mPlayerView.setVolume(leftVolume);
        }
    }

    /**
     * @see com.selrelor.av.media.jmav.core.JMIEngine#stop()
     */
    @Override
    public int stop() {
        if (mPlayerView != null) {
            mPlayerView.stop();
        } else {
            return 1;
        }
        return 0;
    }

    /**
     * @see com.selrelor.av.media.jmav.core.JMIEngine#release()
     */
    @Override
    public int release() {
        if (mPlayerView != null) {
            mPlayerView.release();
            // Clearing the field makes a second release a no-op and makes later start and stop
            // calls return 1.
            mPlayerView = null;
        }
        return 0;
    }

    /**
     * @see com.selrelor.av.media.jmav.core.JMIEngine#setVideoEnable(boolean)
     */
    @Override
    public int setVideoEnable(boolean isEnable) {

        // Video cannot be toggled on a player; the call always reports 0.
        return 0;
    }

    /**
     * @see com.selrelor.av.media.jmav.core.JMIEngine#setAudioEnable(boolean)
     */
    @Override
    public int setAudioEnable(boolean isEnable) {

        return 0;
    }

    /**
     * @see com.selrelor.av.media.jmav.core.JMIEngine#getNetSpeed()
     */
    @Override
    public float getNetSpeed() {

        // Stays 0 when the view has been released.
        float speed = 0;
        if (mPlayerView != null) {
            speed = mPlayerView.getNetSpeed();
        }
        return speed;
    }

    public int setRatio(int ratio){
        if( mPlayerView != null ){
            mPlayerView.setRatio(ratio);
        }

        // Returns 0 even when no view is held and the ratio was dropped.
        return 0;
    }
}
