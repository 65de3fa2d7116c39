/*
 * Camera publishing engine. The constructor builds an SMRecordClientConfig from JMLiveParam, wraps
 * the camera view in a g instance with this object passed as its f argument, and gets the shared
 * record client. init registers one listener for every client callback, initializes recording and
 * applies the display rotation. Video and audio are then started separately through setVideoEnable
 * and setAudioEnable, and stop and release tear them down. Several methods repeat one step before
 * acting on the camera: read the display rotation, convert it to degrees, and store it in both the
 * config and videoEngine.
 */
package com.selrelor.av.media.jmav.core;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.common.log.ClickHandler;
import com.selrelor.av.media.jmav.JMLive;
import com.selrelor.av.media.jmav.JMLiveParam;
import com.ksy.recordlib.service.core.KsyRecordClient;
import com.ksy.recordlib.service.core.SMRecordClientConfig;
import com.ksy.recordlib.service.exception.KsyRecordException;
import com.ksy.recordlib.service.util.OnClientErrorListener;

import net.ossrs.yasea.SrsCameraView;
import net.ossrs.yasea.f;
import net.ossrs.yasea.g;

public class JMPublisher implements JMIEngine, f {

    /**
     * Tag for every ClickHandler log line from this class.
     */
    private static final String TAG = "SME";

    private Context mContext = null;
    private SrsCameraView mCameraView = null;
    private g videoEngine = null;

    private KsyRecordClient client;
    private SMRecordClientConfig mRecordClientConfig = null;    // SME配置信息类
    /**
     * Created with the object so init can register this one instance for all five callback types.
     */
    private RecordClientListener clientListener = new RecordClientListener();   // 录制状态回调接口

    private JMLive.JMLiveListener mLiveListener = null;
    private boolean mIsFirstStartVideo = false;
    private boolean mIsFirstStartAudio = false;

    /**
     * 摄像头推流SME引擎
     *
     * @param param    默认参数JMLiveParam
     * @param listener 事件响应接口
     */
    public JMPublisher(JMLiveParam param, JMLive.JMLiveListener listener) {
        mContext = param.context;
        mCameraView = param.cameraView;
        mLiveListener = listener;

        // 默认配置
        SMRecordClientConfig.Builder builder = new SMRecordClientConfig.Builder();
        // The video profile is fixed at 4 whatever the param holds.
        builder.setVideoProfile(4);

        builder.setUrl(param.address);
        // Placeholder camera type; the built config is overwritten with param.cameraFace just
        // below.
        builder.setCameraType(0);
        mRecordClientConfig = builder.build();
        mRecordClientConfig.setmCameraType(param.cameraFace);

        // g receives the finished config, including the camera face, and this object as its f
        // argument.
        videoEngine = new g(mCameraView, mRecordClientConfig, this);
        ClickHandler.info(TAG, "address:" + mRecordClientConfig.getUrl());

        // Passing the application context keeps the shared client from holding the caller's
        // context.
        client = KsyRecordClient.getInstance(mContext.getApplicationContext());
        // Static call, so the config is set on the client class rather than on this instance.
        KsyRecordClient.setConfig(mRecordClientConfig);
    }

    /**
     * @see com.selrelor.av.media.jmav.core.JMIEngine#init()
     */
    @Override
    public int init() {
        // 录制事件回调
        client.setNetworkChangeListener(clientListener);
        // One listener object takes every callback type; all its methods are empty, so these
        // events are received and ignored.
        client.setPushStreamStateListener(clientListener);
        client.setSwitchCameraStateListener(clientListener);
        client.setStartListener(clientListener);
        client.setOnClientErrorListener(clientListener);
        // Recording is initialized before the orientation is pushed, the same order used wherever
        // video is (re)started.
        client.initRecord();

        //获取手机旋转方向，并计算角度
        int rotation = 0;
        // Maps the Surface constant to degrees, for example ROTATION_90 becomes 90; any other
        // value leaves 0.
        int oritation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getRotation();
        switch (oritation) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }
        //更新采集录制的角度
        mRecordClientConfig.setRecordOrientation(rotation);
        // The config and videoEngine are given the same degrees, so both agree on orientation.
        videoEngine.b(rotation);

        return 0;
    }

    /**
     * @see com.selrelor.av.media.jmav.core.JMIEngine#start()
     */
    @Override
    public int start() {

        // Does nothing; capture starts through setVideoEnable(true) and setAudioEnable(true).
        return 0;
    }

    /**
     * @see com.selrelor.av.media.jmav.core.JMIEngine#stop()
     */
    @Override
    public int stop() {
        // Each part is null-checked, so calling stop after release, or from release itself, is
        // harmless.
        if (videoEngine != null) {
            videoEngine.b();
        }
        if (client != null) {
            client.stopRecord();
        }

        return 0;
    }

    /**
     * @see com.selrelor.av.media.jmav.core.JMIEngine#release()
     */
    @Override
    public int release() {
        // 停止视频
        this.stop();

        // 释放音视频资源
        if (videoEngine != null) {
            // After this, only stop, getNetSpeed, setVideoEnable(false) and setAudioEnable(false)
            // check for null; other methods need an engine that has not been released.
            videoEngine = null;
        }
        if (client != null) {
            client = null;
        }

        return 0;
    }

    /**
     * @see com.selrelor.av.media.jmav.core.JMIEngine#setVideoEnable(boolean)
     */
    @Override
    public int setVideoEnable(boolean isEnable) {
        // Disabling always returns 0; enabling returns whatever videoEngine.a() reports.
        int rtnCode = 0;

        if (isEnable) {
            //预览，带采集
            client.initRecord();

            //获取手机旋转方向，并计算角度
            int rotation = 0;
            int oritation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getRotation();
            switch (oritation) {
                case Surface.ROTATION_0:
                    rotation = 0;
                    break;
                case Surface.ROTATION_90:
                    rotation = 90;
                    break;
                case Surface.ROTATION_180:
                    rotation = 180;
                    break;
                case Surface.ROTATION_270:
                    rotation = 270;
                    break;
            }

            //更新采集录制的角度
            mRecordClientConfig.setRecordOrientation(rotation);
            videoEngine.b(rotation);

            // 启动视频
            rtnCode = videoEngine.a();
        } else {
            if (videoEngine != null) {
                videoEngine.b();
            }
        }

        return rtnCode;
    }

    /**
     * @see com.selrelor.av.media.jmav.core.JMIEngine#setAudioEnable(boolean)
     */
    @Override
    public int setAudioEnable(boolean isEnable) {
        // Enabling initializes and starts recording, then unmutes; a KsyRecordException is logged
        // and turned into 1.
        if (isEnable) {
            try {
                //预览，带采集
                client.initRecord();
                client.startRecord();

                //实现采集音频
                client.setMute(false);
            } catch (KsyRecordException e) {
                ClickHandler.error(TAG, "" + Log.getStackTraceString(e));
                e.printStackTrace();
                return 1;
            }
        } else {
            //纯预览，不采集
            if (client != null) {
                // Disabling only mutes; recording keeps running.
                client.setMute(true);  //实现不采集音频
            }
        }

        return 0;
    }

    /**
     * @see com.selrelor.av.media.jmav.core.JMIEngine#getNetSpeed()
     */
    @Override
    public float getNetSpeed() {

        // 0 once the client is released.
        float speed = 0;
        if (client != null) {
            speed = client.getNetSpeed();
        }
        return speed;
    }

    /**
     * 切换文件输出编码码率
     * @param bitrate 码率
     */
    public void switchEncodeBitrate(int bitrate) {
        // Forwarded without a null check, so this needs a live engine.
        videoEngine.c(bitrate);
    }

    /**
     * 设置编码输出帧率
     *
     */
    public void setEncodingFPS(int fps) {
    }

    /**
     * 重置编码器,即重新设置编码器的宽高
     *
     */
    public void resetEncoder(int width, int height) {

        // Width and height are handed over before the b() call and the restart, so the restarted
        // video uses the new size.
        videoEngine.d(width);
        videoEngine.e(height);
        if (videoEngine != null) {
            videoEngine.b();
        }

        // The restart follows the same sequence as setVideoEnable(true): init record, refresh
        // rotation, then a().
        client.initRecord();

        //获取手机旋转方向，并计算角度
        int rotation = 0;
        int oritation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getRotation();
        switch (oritation) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }

        //更新采集录制的角度
        mRecordClientConfig.setRecordOrientation(rotation);
        videoEngine.b(rotation);

        int ret = videoEngine.a();

        // A nonzero start code is only logged; the caller gets no result.
        if (ret != 0) {
            ClickHandler.error(TAG, "resetEncoder: video start failed, code " + ret);
        }
    }

    /**
     * @return 编码缓冲区的缓存时长
     * */
    public long getBufferDuration() {
        // Both buffer readings come straight from the client and need it not to be released.
        return client.getBufferDuration();
    }

    /**
     * @return 缓冲延迟
     * */
    public long getBufferDelay() {
        return client.getBufferDelay();
    }

    /** 码率自适应
     * @param autoAdaptation false 关闭 true 开启
     * */
    public void setPushAutoAdaptationEnabled(boolean autoAdaptation){
        client.setPushAutoAdaptationEnabled(autoAdaptation);
    }

    public void pauseAudioRecord() {
        // Pauses audio on the client without stopping the record session.
        client.pauseAudioRecord();      //暂停音频
    }

    public void resumeAudioRecord() {
        client.resumeAudioRecord();
    }                 //开启音频

    public void pauseVideoRecord() {
        // Calls the no-argument c(), unlike switchEncodeBitrate, which passes a bitrate to c(int).
        videoEngine.c();
    }           //暂停视频

    /**
     * The rotation is refreshed before d() so the resumed video follows the current orientation.
     */
    public void resumeVideoRecord() {
        //获取手机旋转方向，并计算角度
        int rotation = 0;
        int oritation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getRotation();
        switch (oritation) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }

        //更新采集录制的角度
        mRecordClientConfig.setRecordOrientation(rotation);
        videoEngine.b(rotation);
        videoEngine.d();
    }             //开启视频

    /**
     * 输入美颜参数
     *
     */
    public void inputBeautyParam(float level) {
        // The float is truncated to int, so 3.7 becomes 3 and any value below 1 becomes 0.
        videoEngine.a((int) level); // 设置美颜强度
    }

    /**
     * 切换前后摄像头
     */
    public int switchCamera() {
        //获取手机旋转方向，并计算角度
        int rotation = 0;
        // The rotation is updated before e(), and the method always reports 0.
        int oritation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getRotation();
        switch (oritation) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }

        //更新采集录制的角度
        mRecordClientConfig.setRecordOrientation(rotation);
        videoEngine.b(rotation);
        videoEngine.e();

        return 0;
    }

    /**
     * Implements all five client listener types with empty bodies.
     */
    private class RecordClientListener implements KsyRecordClient.NetworkChangeListener,
            KsyRecordClient.PushStreamStateListener, KsyRecordClient.StartListener,
            KsyRecordClient.SwitchCameraStateListener, OnClientErrorListener {

        @Override
        public void onNetworkChanged(int state) {
        }

        @Override
        public void onClientError(int type, int msg) {
        }

        /**
         * called when push stream state changed.
         */
        @Override
        public void onPushStreamState(int state) {
        }

        @Override
        public void onSwitchCameraEnable() {

        }

        @Override
        public void onSwitchCameraDisable() {
        }

        @Override
        public void OnStartFailed() {
        }

        @Override
        public void OnStartComplete() {
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // internal event listener.
    ///////////////////////////////////////////////////////////////////////////

    public void onInternalEvent(int eventCode, String msg) {

    }

    /**
     * Each f callback is forwarded to JMLiveListener only when one was given.
     */
    @Override
    public void onRunning(int connectTimes, String msg) {
        if (mLiveListener != null)
            mLiveListener.onRunning(connectTimes, msg);
    }

    @Override
    public void onFirstFrame() {
        if (mLiveListener != null)
            mLiveListener.onFirstFrame();
    }

    @Override
    public void onPrepare() {
        if (mLiveListener != null)
            mLiveListener.onPrepare();
    }

}
