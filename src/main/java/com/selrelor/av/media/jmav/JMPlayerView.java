/*
 * Android view that wraps one IjkMediaPlayer and a JMSurfaceView for live playback. The
 * constructor configures the player and inflates the layout. The caller then uses init(path) to
 * set the source and prepare asynchronously, start() to play, and stop() and release() to return
 * the player to idle so it can be reused. Player callbacks store the video size on the surface
 * view and turn prepare, first video frame, completion and selected errors into JMLiveListener
 * calls that carry JMError codes. The SurfaceHolder callbacks attach and detach the display as the
 * surface appears and disappears.
 */
package com.selrelor.av.media.jmav;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

import com.common.log.ClickHandler;
import com.selrelor.av.media.jmav.core.JMSurfaceView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/*
 * Sample player application component
 * <p/>
 */
public class JMPlayerView extends RelativeLayout implements SurfaceHolder.Callback{
    public static final String TAG = "JMMedia.JMPlayerView";

    /**
     * Created once in the constructor and reused across init/release cycles; release only resets
     * it.
     */
    private IMediaPlayer mMediaPlayer = null;

    /**
     * Receives onPrepare, onFirstFrame and onRunning. release clears it, and every callback checks
     * it for null, so nothing reaches the caller after release.
     */
    JMLive.JMLiveListener mMediaStateListener = null;	// 播放器监听器

    // display window
    JMSurfaceView mSurfaceView;
    /**
     * Taken from the surface view at construction and replaced in surfaceCreated; init attaches it
     * to the player when it is non-null.
     */
    private SurfaceHolder mSurfaceHolder;

    /**
     * Last size reported by the player, passed to mSurfaceView.setVideoSize each time it is read.
     */
    int mVideoWidth = 0;
    int mVideoHeight = 0;

    public JMPlayerView(Context context) {
        this(context, null);
    }

    public JMPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JMPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The listener fields used in initMediaPlayer are instance initialisers, which run before
        // this constructor body, so they are already non-null here.
        initMediaPlayer();

        // layout
        LayoutInflater.from(context).inflate(R.layout.jm_player_layout, this);
        mSurfaceView = (JMSurfaceView)findViewById(R.id.surface);
        mSurfaceHolder = mSurfaceView.getHolder();
        // Registering this view as the callback lets surfaceCreated and surfaceDestroyed attach
        // and detach the player's display.
        mSurfaceHolder.addCallback(this);
    }

    private void initMediaPlayer(){

        IjkMediaPlayer ijkMediaPlayer=null;
        // 初始化mediaplayer
        ijkMediaPlayer = new IjkMediaPlayer();
        // Options are set here, before setDataSource and prepareAsync, because the player reads
        // them when it prepares.
        IjkMediaPlayer.native_setLogLevel(3);
        // mediacodec 1 asks the player to use Android hardware decoding.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 2);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "play-type", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "video-pictq-size", 3);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        // With start-on-prepared off, playback does not begin once preparation finishes, so
        // start() has to be called.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        mMediaPlayer = ijkMediaPlayer;

        // listener
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        ClickHandler.log(TAG, "initMediaPlayer");

    }
    // 初始化播放器
    public int init(String path) {
        int iRet = JMError.JMLIVE_OK;

        try {
            mMediaPlayer.setDataSource(path);
            ClickHandler.log(TAG,"setDataSource: "+path);
            // The display is set again in surfaceCreated, so a surface that appears after init
            // still receives video.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);

            mMediaPlayer.prepareAsync();

        } catch (IOException | IllegalStateException ex) {
            ex.printStackTrace();
            ClickHandler.log(TAG, "init err, path : "+ path +ex.toString());
            iRet = JMError.JMLIVE_INIT_FAILED;
        }
        return iRet;
    }

    // 开始播放
    public int start() {
        int iRet = JMError.JMLIVE_OK;
        try {
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            iRet = JMError.JMLIVE_START_FAILED;
            ClickHandler.log(TAG,"start err: "+e.toString());
        }
        return iRet;
    }
    // 停止播放
    public int stop() {
        int iRet = JMError.JMLIVE_OK;
        try{
            // The display is detached before stopping. An IllegalStateException is only logged, so
            // this always returns JMLIVE_OK.
            mMediaPlayer.setDisplay(null);
            mMediaPlayer.stop();
        }
        catch (IllegalStateException e){
            e.printStackTrace();
            ClickHandler.log(TAG,"stop err:"+e.toString());
        }
        return iRet;
    }

    // 释放内容资源(此方法之后,播放器必须重新初始化)
    public int release() {
        int iRet = JMError.JMLIVE_OK;
        // reset() returns the same player to idle, which is what lets a later init(path) call
        // setDataSource again.
        mMediaPlayer.reset();
        mMediaStateListener = null;
        ClickHandler.log(TAG, "release");
        return iRet;
    }

    public void setListener(JMLive.JMLiveListener listener){
        mMediaStateListener = listener;
    }



    // 设置音量:设置播放器音量，可以根据继续完善
    public void setVolume(float channel){
        if(mMediaPlayer != null){
            // The same gain goes to the left and right channels.
            mMediaPlayer.setVolume(channel, channel);//取值(0:1)
            ClickHandler.log(TAG, "setVolume");
        }
    }

    /**
     * Out-of-range values are clamped to the JMAspectParam range 0 to 5: for example, 9 becomes
     * ARS_4_3_FIT_PARENT (5) and -2 becomes ARS_ASPECT_FIT_PARENT (0).
     */
    public void setRatio(int widthRatio){
        if (widthRatio < JMAspectParam.ARS_ASPECT_FIT_PARENT) {
            widthRatio = JMAspectParam.ARS_ASPECT_FIT_PARENT;
        } else if (widthRatio > JMAspectParam.ARS_4_3_FIT_PARENT) {
            widthRatio = JMAspectParam.ARS_4_3_FIT_PARENT;
        }

        mSurfaceView.setAspectRatio(widthRatio);
        ClickHandler.log(TAG, "setRatio" + widthRatio);
    }

    // 获取网速
    public float getNetSpeed(){
        // Returns 0 when there is no player; every call is also logged.
        float fSpeed = 0;
        if(mMediaPlayer != null)
        {
            ClickHandler.log(TAG, "getNetSpeed");
            fSpeed = mMediaPlayer.getNetSpeed();
        }
        return fSpeed;
    }


    /*
     * event
     ********************************************************************************************************************************/
    // player prepare监听器
    IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {//首顿的时间
            Log.d(TAG, "IMediaPlayer.OnPreparedListener:onPrepared");

            // The video size is read from the player and given to the surface view before the
            // listener hears onPrepare, so the view can size itself for the stream.
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            mSurfaceView.setVideoSize(mVideoWidth,mVideoHeight);
            if(mMediaStateListener != null){
                mMediaStateListener.onPrepare();    // 播放器prepare
                ClickHandler.log(TAG, "onPrepare");
            }
        }
    };

    // 视频sizechange监听器
    IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            // The width and height arguments go unused; the size is read from the player again,
            // just as in onPrepared.
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            mSurfaceView.setVideoSize(mVideoWidth,mVideoHeight);
        }
    };

    // complete回调
    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {

            if(mMediaStateListener != null){
                ClickHandler.log(TAG, "Completion ");
                // End of stream is reported through onRunning as JMLIVE_ERR_HOST_STREAM_COMPLETE
                // (205), not through a callback of its own.
                mMediaStateListener.onRunning(JMError.JMLIVE_ERR_HOST_STREAM_COMPLETE,"this channel is completed!");
            }
        }
    };

    // player 错误
    private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int j) {
            //返回true表示已处理错误，返回false表示未处理错误，系统会回调OnCompletion
            if (mMediaStateListener != null) {
                String msg;
                msg = String.format("error code: %d : %d ", i, j);

                // Only what == 100 with extra 1 to 5 is mapped. For example, (100, 5) sends
                // onRunning(JMLIVE_ERR_DISCONNECTED, "error code: 100 : 5 "). Any other pair is
                // not passed on.
                switch (i){
                    case 100:
                        switch (j){
                            case 1:
                                mMediaStateListener.onRunning(JMError.JMLIVE_ERR_OPEN_STREAM, msg);
                                ClickHandler.log(TAG, "onErr: JMLIVE_ERR_OPEN_STREAM");
                                break;
                            case 2:
                                mMediaStateListener.onRunning(JMError.JMLIVE_ERR_DEMUX, msg);
                                ClickHandler.log(TAG, "onErr: JMLIVE_ERR_DEMUX");
                                break;
                            case 3:
                                mMediaStateListener.onRunning(JMError.JMLIVE_ERR_DECODE, msg);
                                ClickHandler.log(TAG, "onErr: JMLIVE_ERR_DECODE");
                                break;
                            case 4:
                                mMediaStateListener.onRunning(JMError.JMLIVE_ERR_INVALID_DATA, msg);
                                ClickHandler.log(TAG, "onErr: JMLIVE_ERR_INVALID_DATA");
                                break;
                            case 5:
                                mMediaStateListener.onRunning(JMError.JMLIVE_ERR_DISCONNECTED, msg);
                                ClickHandler.log(TAG, "onErr: JMLIVE_ERR_DISCONNECTED");
                                break;
                        }
                        break;
                }

            }

            // Because false is returned, a mapped error is normally followed by onCompletion, so
            // the listener also receives 205.
            return false;
        }
    };

    // player info
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int j) {
            switch (i) {
                // Only the first-rendered-video-frame event is forwarded, as onFirstFrame; the
                // other info codes are just logged.
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    Log.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    ClickHandler.log(TAG, "MEDIA_INFO_VIDEO_RENDERING_START ");
                    if(mMediaStateListener != null){
                        mMediaStateListener.onFirstFrame();
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    Log.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Log.d(TAG, "MEDIA_INFO_BUFFERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Log.d(TAG, "MEDIA_INFO_BUFFERING_END:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    Log.d(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + j);
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    Log.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    Log.d(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    Log.d(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    Log.d(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    Log.d(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + j);
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    Log.i(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
                default:
                    break;
            }
            // true is returned for every info code, whether it was acted on or not.
            return true;
        }
    };

    // buffering update监听
    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        // Buffering progress is ignored.
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

        }
    };
    /*
     * sursace view相关
     ******************************************************************************************************************************/
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        // Stores the new holder and attaches it, so a surface created after init, or recreated
        // after surfaceDestroyed, receives the video.
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(mSurfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged");
        // With no surface there is nothing to size, so the change is ignored.
        if (holder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        // Lets the buffer follow the view's layout size, which keeps it matched to the view
        // after layout changes.
        holder.setSizeFromLayout();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        // Detaching stops the player from drawing into a surface that no longer exists;
        // surfaceCreated attaches the next one.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }



    /*
     * 电话监听器
     *******************************************************************************************************************************************/
    class OnePhoneStateListener extends PhoneStateListener {
        /**
         * Each call state is only logged together with the incoming number; playback is not
         * touched, and the base handler still runs afterwards.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumberStr) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: // hangup
                    Log.i(TAG , "hangup:" + incomingNumberStr);

                    break;
                case TelephonyManager.CALL_STATE_RINGING: // for wait
                    Log.i(TAG , "waithing:" + incomingNumberStr);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: // is busy
                    Log.i(TAG , "be busy:" + incomingNumberStr);
                    break;

                default:
                    break;
            }

            super.onCallStateChanged(state, incomingNumberStr);
        }
    }
}
