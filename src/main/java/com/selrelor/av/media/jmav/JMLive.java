/*
 * Process-wide facade that holds one playback or publishing engine at a time and forwards calls to
 * it. init picks a JMPlayer or a JMPublisher from liveParam.mode, and start, stop and release then
 * drive that engine in that order. reload tears down and rebuilds a player. Publisher-only and
 * player-only calls check liveParam.mode, cast engine, and do nothing (or return JMLIVE_ERR or 0)
 * in the other mode. Methods that read liveParam, and those that call engine without a null check,
 * expect init to have run first.
 */
package com.selrelor.av.media.jmav;

import com.common.log.ClickHandler;
import com.selrelor.av.media.jmav.core.JMIEngine;
import com.selrelor.av.media.jmav.core.JMPlayer;
import com.selrelor.av.media.jmav.core.JMPublisher;

/**
 * 端播放或推流的control,可切换
 * 
 *
 */

public class JMLive {
    public static final String TAG = "JMLive";
    /**
     * Created lazily on the first getInstance call and reused after that, so every caller shares
     * one engine, listener and stop state.
     */
    private static JMLive instance=null;

    //cur engine
    private JMIEngine engine=null;
    private JMLiveListener mListener = null;

    /**
     * Set by stop and cleared by start; release reads it to choose between stopping the engine and
     * freeing it.
     */
    private boolean isStopped = false;
    /**
     * Guards the code-101 log so it is written only for the first engine this singleton creates,
     * in whichever mode.
     */
    private boolean xlogIsInitialized = false;
    // live para
    private JMLiveParam liveParam;

    public interface JMLiveListener {
        void onPrepare();
        void onFirstFrame();
        void onRunning(int code, String msg);
    }

    private JMLive(){

    }

    public static JMLive getInstance(){
        if(instance == null)
            instance = new JMLive();
        return instance;
    }

    /**
     * The listener is kept here and also handed to the new engine. iRet becomes JMLIVE_OK as soon
     * as engine is non-null, and this happens before engine.init() runs, so the returned value
     * does not carry that call's outcome.
     */
    public int init(JMLiveParam params,JMLiveListener listener){
        int iRet = JMError.JMLIVE_ERR;
        // set para
        liveParam = params;
        mListener  = listener;

        // create engine
        if(liveParam.mode == JMLiveParam.MODE_PLAYER){
            engine = new JMPlayer(liveParam,listener);
            if (xlogIsInitialized == false) {
                ClickHandler.logWithCode(101, TAG, "JMPlayer");
                xlogIsInitialized = true;
            }
        }
        else if(liveParam.mode == JMLiveParam.MODE_PUBLISHER){
            engine = new JMPublisher(liveParam,listener);
            if (xlogIsInitialized == false) {
                ClickHandler.logWithCode(101, TAG, "JMPublisher");
                xlogIsInitialized = true;
            }
        }

        //init
        if(engine!=null){
            ClickHandler.log(TAG, "\r\n");
            ClickHandler.log(TAG, "========new instance=======");
            iRet = JMError.JMLIVE_OK;
            engine.init();
        }

        return iRet;
    }

    /**
     * Clears isStopped and returns the engine's own start result; an engine must exist, so init
     * has to come first.
     */
    public int start(){
        int iRet = JMError.JMLIVE_OK;
        isStopped = false;

        ClickHandler.log(TAG, "start()");
        iRet = engine.start();
        return iRet;
    }

    /**
     * isStopped is set after engine.stop() whatever it returns, so the next release() takes the
     * freeing branch.
     */
    public int stop(){
        ClickHandler.log(TAG, "stop()");
        int iRet = engine.stop();
        isStopped = true;
        return iRet;
    }

    /**
     * Works in two steps. If the engine has not been stopped, this call only stops it, returns
     * stop()'s result and keeps the engine. A second release() then frees the engine and clears
     * it. Example: start(), release() stops the engine, and release() again frees it. With the
     * engine stopped and none held, it returns JMLIVE_OK.
     */
    public int release(){
        ClickHandler.log(TAG, "release()");
        int iRet = JMError.JMLIVE_OK;
        if(!isStopped){

            iRet = stop();

        }else if(engine != null){

            iRet = engine.release();
            engine = null;

            ClickHandler.log(TAG, "========destory instance=======");
            ClickHandler.log(TAG, "\r\n");
        }

        return iRet;
    }

    //0:player  1:pusher
    public void reload(JMLiveParam params, JMLiveListener listener)
    {
        ClickHandler.log(TAG, "reload()");

        // Only non-publisher modes are rebuilt; publisher params leave everything as it is. stop()
        // sets isStopped first, so the release() that follows frees the engine instead of stopping
        // again. The results of init and start are discarded.
        if(params.mode!=JMLiveParam.MODE_PUBLISHER)
        {
            //stop and destory
            if(engine != null)
            {
                stop();
                release();
            }
            //init and start
            init(params,listener);
            start();
        }
    }

    /**
     * Calls the engine directly, so it is usable only while an engine is held, between init and
     * the freeing release(); setAudioEnable works the same way.
     */
    public int setVideoEnable(boolean enable){
        ClickHandler.log(TAG, "setVideoEnable(): " + enable);
        return engine.setVideoEnable(enable);
    }

    public int setAudioEnable(boolean enable){
        ClickHandler.log(TAG, "setAudioEnable(): " + enable);
        return engine.setAudioEnable(enable);
    }

    //美颜参数传给native层
    public void inputBeautyParam(float beautyLevel) {
        ClickHandler.log(TAG, "inputBeautyParam(): " + beautyLevel );
        // Like the other publisher-only calls, this does nothing in player mode or when no engine
        // is held.
        if(liveParam.mode == JMLiveParam.MODE_PUBLISHER && engine!=null)
        {
            ((JMPublisher)engine).inputBeautyParam(beautyLevel);
        }
    }

    public int switchCamera(){
        ClickHandler.log(TAG, "switchCamera()");
        if(liveParam.mode == JMLiveParam.MODE_PUBLISHER && engine!=null) {
            ((JMPublisher) engine).switchCamera();
        }
        return JMError.JMLIVE_OK;
    }

    // 获取网速
    public float getNetSpeed(){
        // Returns 0 without calling the engine when none is held, for example after release.
        return engine==null? 0:engine.getNetSpeed();
    }

    // 切换视频编码bitrate
    private int switchEncodeBitrate(int bitrate){
        ClickHandler.log(TAG, "switchEncodeBitrate(): " + bitrate);
        if(liveParam.mode == JMLiveParam.MODE_PUBLISHER && engine!=null)
        {
            ((JMPublisher)engine).switchEncodeBitrate(bitrate);
        }
        return JMError.JMLIVE_OK;
    }

    // 切换视频编码fps
    private void setEncodingFPS(int encodeFPS){
        ClickHandler.log(TAG, "setEncodingFPS(): " + encodeFPS);
        if(liveParam.mode == JMLiveParam.MODE_PUBLISHER && engine!=null)
        {
            ((JMPublisher)engine).setEncodingFPS(encodeFPS);
        }
    }


    // 设置视频质量：fps + bitrate
    public int setQualitySetting(JMQualitySetting setting) {
        // Logged at error level. fps and bitrate are applied together through a single encoder
        // reset, and JMLIVE_OK is returned even in player mode, where nothing changes.
        ClickHandler.error(TAG, "setQualitySetting()->" +setting.fps + ":" + setting.bitrate);
        if(liveParam.mode == JMLiveParam.MODE_PUBLISHER && engine!=null)
        {
            ((JMPublisher)engine).resetEncoder(setting.fps, setting.bitrate);
        }
        return JMError.JMLIVE_OK;
    }

    // 自适应码率
    public void setPushAutoAdaptationEnabled(boolean enabled) {
        ClickHandler.log(TAG, "setPushAutoAdaptationEnabled(): " + enabled);
        if(liveParam.mode == JMLiveParam.MODE_PUBLISHER && engine!=null)
        {
            ((JMPublisher)engine).setPushAutoAdaptationEnabled(enabled);
        }
    }

    private long getBufferDuration(){
        if(liveParam.mode == JMLiveParam.MODE_PUBLISHER && engine!=null)
        {
            return ((JMPublisher)engine).getBufferDuration();
        }
        else
        {
            return 0;
        }
    }

    private long getBufferDelay(){
        if(liveParam.mode == JMLiveParam.MODE_PUBLISHER && engine!=null)
        {
            return ((JMPublisher)engine).getBufferDelay();
        }
        else
        {
            return 0;
        }
    }


    /**
     * Both fields stay 0 unless a publisher engine is held, because the private getters fall back
     * to 0.
     */
    public JMNetworkStats getNetworkStats() {
        JMNetworkStats stats = new JMNetworkStats();

        stats.sendBufferDelay = this.getBufferDelay();
        stats.sendBufferDuration = this.getBufferDuration();

        return stats;
    }

    //暂停推流端音频录制
    private int pauseAudioRecord() {
        // Unlike most publisher-only calls, the pause and resume methods return JMLIVE_ERR outside
        // publisher mode or when no engine is held.
        if(liveParam.mode == JMLiveParam.MODE_PUBLISHER && engine!=null)
        {
            ((JMPublisher)engine).pauseAudioRecord();
            return JMError.JMLIVE_OK;
        }

        return JMError.JMLIVE_ERR;
    }

    //恢复推流端音频录制
    private int resumeAudioRecord() {
        if(liveParam.mode == JMLiveParam.MODE_PUBLISHER && engine!=null)
        {
            ((JMPublisher)engine).resumeAudioRecord();
            return JMError.JMLIVE_OK;
        }

        return JMError.JMLIVE_ERR;
    }

    //暂停推流端视频录制
    private int pauseVideoRecord() {
        if(liveParam.mode == JMLiveParam.MODE_PUBLISHER && engine!=null)
        {
            ((JMPublisher)engine).pauseVideoRecord();
            return JMError.JMLIVE_OK;
        }

        return JMError.JMLIVE_ERR;
    }

    //恢复推流端视频录制
    private int resumeVideoRecord() {
        if(liveParam.mode == JMLiveParam.MODE_PUBLISHER && engine!=null)
        {
            ((JMPublisher)engine).resumeVideoRecord();
            return JMError.JMLIVE_OK;
        }

        return JMError.JMLIVE_ERR;

    }

    // 设置音量:这里假定设置播放器音量，可以根据继续完善
    public void setVolume(float channel){
        ClickHandler.log(TAG,"setVolume(): " + channel);
        // Player-only; in publisher mode, or with no engine, the value is ignored.
        if(liveParam.mode == JMLiveParam.MODE_PLAYER && engine!=null) {
            ((JMPlayer)engine).setVolume(channel);
        }
    }

    public int setRatio(int widthRatio){
        ClickHandler.log(TAG, "setRatio(): " + widthRatio);
        // The value goes unchanged to JMPlayer, and JMLIVE_OK is returned whether or not it was
        // applied.
        if(liveParam.mode == JMLiveParam.MODE_PLAYER && engine!=null) {
            ((JMPlayer)engine).setRatio(widthRatio);
        }
        return JMError.JMLIVE_OK;
    }
}
