/*
 * Wraps a KSYMediaPlayer so that one manager plays the item chosen from the shared JMVDInfoList
 * singleton and reflects every player event into the shared JMVDPlayerInfo status, JMVDEventCenter
 * notifications for the UI, and JMVDListener callbacks for the host. The constructor builds the
 * player and registers this object for the seven player callbacks, for UI commands from the event
 * center and for network changes. play resets the player, stores a start position, sets the source
 * and prepares asynchronously, and onPrepared then starts playback and seeks to that position. A
 * main-looper handler callback reports the position, raises the network timeout error and hides
 * the control layer, while stop, pause, reset and clearPlayer pass those message codes to the
 * handler's b method. Each SDK call branches on mPlayerSDKType, whose enum has a single Kingsoft
 * value.
 */
package com.jm.android.jmvdplayer.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.b.a.a.a_2;
import com.jm.android.jmvdplayer.JMVDConfig;
import com.jm.android.jmvdplayer.JMVDErrorNO;
import com.jm.android.jmvdplayer.JMVDListener;
import com.jm.android.jmvdplayer.data.JMVDInfo;
import com.jm.android.jmvdplayer.data.JMVDInfoList;
import com.jm.android.jmvdplayer.data.JMVDPlayerInfo;
import com.jm.android.jmvdplayer.event.JMVDEventCenter;
import com.jm.android.jmvdplayer.exception.JMVDPlayerException;
import com.jm.android.jmvdplayer.util.JMVDNetworkBroadcastReceiver;
import com.jm.android.jmvdplayer.util.JMVDUtility;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;

/**
 * 视频播放管理类
 */
public class JMVDPlayerManager implements JMVDEventCenter.OnInnerVideoManagerListener,
    JMVDNetworkBroadcastReceiver.NetworkNotifyListener,
    IMediaPlayer.OnBufferingUpdateListener,IMediaPlayer.OnCompletionListener,IMediaPlayer.OnErrorListener,
    IMediaPlayer.OnInfoListener,IMediaPlayer.OnPreparedListener,IMediaPlayer.OnSeekCompleteListener,
    IMediaPlayer.OnVideoSizeChangedListener
{
    private static final String TAG = "JMVDPlayerManager";
    // 金山云相关appId,appKey,secretKey配置
    private static final String KINGSOFT_APP_ID_KEY = "KSAPID"; // appId 配置
    private static final String KINGSOFT_APP_KEY_KEY = "KSAPPKEY"; // appKey 配置
    private static final String KINGSOFT_SECRETKEY_KEY = "KSSECRETKEY"; // secretKey 配置

    // 用于记录当前是否在缓冲
    private boolean mIsBuffering = true;
    private static final int MSG_SEND_POSITION = 10001; // 时间发送事件
    private static final int MSG_DELAY_MSEC = 1000; // 轮训发送时间间隔

    private static final int MSG_SEND_HIDECONTROL = 10002; // 用于发送隐藏控制层事件

    // 超时配置
    private static final int MSG_NET_TIME_OUT = 10003;



    // 播放器当前position 信息
    private long mPlayingPositon = 0L;
    


    /**
     * 消息处理
     */
    a_2 mHandler = new a_2(Looper.getMainLooper(), new Handler.Callback() {
        // Dispatches on msg.what among the three message codes declared above; any other code
        // falls through to the return.
        @Override
        public boolean handleMessage(Message msg) {

            // Duration stays 0 when there is no current item; the read position is written back
            // into the current item so that playWithContinue can later restart from it.
            if(msg.what == MSG_SEND_POSITION){
                long dur = 0L;
                if(JMVDInfoList.getInstance().getCurrInfo() != null) {
                    dur = JMVDInfoList.getInstance().getCurrInfo().mDuration;
                }

                // Yields 0 once clearPlayer has released the player.
                long pos = getCurrPosiion();

                // 缓存时间
                if(JMVDInfoList.getInstance().getCurrInfo() != null) {
                    JMVDInfoList.getInstance().getCurrInfo().mPosition = pos;
                }
                JMVDEventCenter.getInstance().notifyVideoPostionChanged(pos, dur);
                JMVDListener.getInstance().notifyVideoPostionChanged(pos);
                // Passes the same code back to the handler's a with MSG_DELAY_MSEC (1000 ms), so
                // every report is followed by another until a method passes MSG_SEND_POSITION to
                // b.
                mHandler.a(MSG_SEND_POSITION,MSG_DELAY_MSEC);
            }
            else if(msg.what == MSG_NET_TIME_OUT){
                // 直接发送信息
                JMVDEventCenter.getInstance().notifyVideoInfo(JMVDConfig.MSG_NETWORK_CANTACCESS);
                // The UI gets the can't-access message, while the host gets a network timeout as
                // the first-level error with an unknown second-level code.
                JMVDListener.getInstance().notifyVDVideoError(JMVDErrorNO.VD_ERR1_NET_TIMEOUT,
                    JMVDErrorNO.VD_ERR2_UNKNWON);
            }
            else if(msg.what == MSG_SEND_HIDECONTROL){
                // Acts only while the control layer is flagged as shown.
                if(JMVDPlayerInfo.getInstance().mIsShowControl) {
                    JMVDEventCenter.getInstance().notifyVDBaseHide();
                }
            }

            // Returning false lets the handler's own handleMessage run after this callback, as
            // Handler.Callback specifies.
            return false;
        }
    });


    /**
     * 全局Context
     */
    private Context mContext = null;

    /**
     * 播放器SDK 类型
     */
    public  static enum ePlayerSDKType{ePlayerSDKTypeKingSoft};

    /**
     * Placeholder only; init(type) overwrites it with the type passed to the constructor.
     */
    private ePlayerSDKType mPlayerSDKType = ePlayerSDKType.ePlayerSDKTypeKingSoft;
    /**
     * Kept so that rePlay and playWithContinue can reattach the same surface before replaying.
     */
    private SurfaceHolder mHolder;

    // 金山云视频直播相关
    private KSYMediaPlayer mKSPlayer = null;


    /**
     * 构造方法
     * @param context
     * @param type
     */
    public JMVDPlayerManager(Context context, ePlayerSDKType type){
        // Only the application context is stored; it feeds the player builder and the network
        // check in onInfo.
        mContext = context.getApplicationContext();
        init(type);
    }

    /**
     * 私有构造方法
     */
    private JMVDPlayerManager(){

    }

    /**
     * 获取当前的播放时间
     * @return
     */
    final long getCurrPosiion() {
        long pos = 0L;

        // Every SDK-dependent method uses this switch pattern and returns a neutral value when the
        // player is null.
        switch (mPlayerSDKType){
            case ePlayerSDKTypeKingSoft:
                if(mKSPlayer != null){
                    pos = mKSPlayer.getCurrentPosition();
                }
                break;
        }
        return pos;
    }

    /**
     * 播放准备之后回调
     * @param mp
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Playback starts here, not automatically, because play sets shouldAutoPlay(false); a
        // stored position of 0 means start from the beginning, so no seek is issued.
        switch (mPlayerSDKType){
            case ePlayerSDKTypeKingSoft:
                if(mKSPlayer != null){
                    mKSPlayer.start();

                    // 是否设置记录的播放时间
                    if(mPlayingPositon != 0L) {
                        mKSPlayer.seekTo(mPlayingPositon);
                    }
                }
                break;
        }

        JMVDPlayerInfo.ePlayerStatus status = JMVDPlayerInfo.ePlayerStatus.E_PLAYER_STATUS_START;
        JMVDPlayerInfo.getInstance().mPlayerStatus = status;

        JMVDEventCenter.getInstance().notifyVideoStatusChange(status);
        JMVDListener.getInstance().notifyVDVideoStart();

        // Loading stays visible until onInfo receives buffering-end or any non-buffering code.
        JMVDEventCenter.getInstance().notifyShowLoadingView(true);

        // Starts the position-report cycle handled in handleMessage.
        mHandler.a(MSG_SEND_POSITION);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // Every buffering update refreshes the cached duration and position that onCompletion and
        // playWithContinue read.
        if(JMVDInfoList.getInstance().getCurrInfo() != null) {
            JMVDInfoList.getInstance().getCurrInfo().mDuration = mp.getDuration();
            JMVDInfoList.getInstance().getCurrInfo().mPosition = mp.getCurrentPosition();
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        JMVDEventCenter.getInstance().notifyVideoSizeChange();
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        JMVDEventCenter.getInstance().notifyVideoSeekCompleted();
    }



    @Override
    public void onCompletion(IMediaPlayer mp) {
        JMVDInfo info = JMVDInfoList.getInstance().getCurrInfo();

        // 通过播放时间判断
        if(info != null && info.mPosition < info.mDuration - 1000) {
            return;
        }

        // stop already sets and broadcasts STOP, so listeners see STOP then COMPLETED while
        // JMVDPlayerInfo keeps STOP.
        stop();
        JMVDEventCenter.getInstance().notifyVideoStatusChange(JMVDPlayerInfo.ePlayerStatus.E_PLAYER_STATUS_COMPLETED);

        // Ends the position reports and zeroes the UI's position and duration.
        removeAndInitPostion();

        JMVDListener.getInstance().notifyVDVideoCompleted();
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {

        switch (what) {
            // Loading is shown only if the user has not paused; the timeout message is armed only
            // while a network is connected, since a disconnect is reported through
            // nothingConnected instead.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                mIsBuffering = true;
                if(JMVDPlayerInfo.getInstance().mPlayerStatus != JMVDPlayerInfo.ePlayerStatus.E_PLAYER_STATUS_PAUSE) {
                    JMVDEventCenter.getInstance().notifyShowLoadingView(true);
                }
                mHandler.a(MSG_SEND_POSITION);
                // 判断是否网络问题
                boolean isNetWorkConn = JMVDUtility.isNetworkConnected(mContext);
                if(isNetWorkConn) {
                    mHandler.a(MSG_NET_TIME_OUT,JMVDConfig.NET_TIMEOUT_SEC);
                }
                break;
            // Passing MSG_NET_TIME_OUT to b here pairs with the a call made when buffering
            // started.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                mIsBuffering = false;
                JMVDEventCenter.getInstance().notifyShowLoadingView(false);
                mHandler.b(MSG_NET_TIME_OUT);
                break;
            // Any other info code also counts as not buffering and returns false instead of true.
            default:
                JMVDEventCenter.getInstance().notifyShowLoadingView(false);
                mIsBuffering = false;
                return false;
        }
        return true;
    }

    /**
     * 是否在缓冲
     * @return
     */
    public boolean isBuffering(){
        return mIsBuffering;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        JMVDPlayerInfo.ePlayerStatus status = JMVDPlayerInfo.ePlayerStatus.E_PLAYER_STATUS_RESUME;
        JMVDPlayerInfo.getInstance().mPlayerStatus = status;

        JMVDEventCenter.getInstance().notifyVideoStatusChange(status);
        int err1 = JMVDErrorNO.VD_ERR1_UNKNOWN;
        int err2 = JMVDErrorNO.VD_ERR2_UNKNWON;

        // Kingsoft what/extra codes are translated into JMVD error numbers; other SDK types would
        // keep both unknown defaults.
        switch (mPlayerSDKType){
            case ePlayerSDKTypeKingSoft:
                err1 = JMVDErrorNO.transferErr1FromKS(what);
                err2 = JMVDErrorNO.transferErr2FromKS(extra);
                break;
        }

        JMVDEventCenter.getInstance().notifyVideoError(err1, err2);
        JMVDListener.getInstance().notifyVDVideoError(err1,err2);

        // Stops position reports and resets the UI's position display after any error.
        removeAndInitPostion();
        return false;
    }

    @Override
    public void onResume() {
        // Restores the loading view if playback was paused mid-buffering; the hide-control message
        // is passed to a only when controls are shown and c reports none for that code.
        if(mIsBuffering) {
            JMVDEventCenter.getInstance().notifyShowLoadingView(true);
        }
        resume();
        if(JMVDPlayerInfo.getInstance().mIsShowControl && !mHandler.c(MSG_SEND_HIDECONTROL)) {
            mHandler.a(MSG_SEND_HIDECONTROL,JMVDConfig.HIDE_CONTROL_DELAY);
        }
    }

    @Override
    public void onPause() {
        // Hides loading while paused even though buffering may still be in progress; mIsBuffering
        // is left unchanged for onResume.
        if(mIsBuffering) {
            JMVDEventCenter.getInstance().notifyShowLoadingView(false);
        }
        pause();
    }

    @Override
    public void onReplay() {
        rePlay();
    }

    @Override
    public void onPlayContinue() {
        playWithContinue();
    }

    @Override
    public void onPlayNext() {
        playNext();
    }

    @Override
    public void onSeekTo(long msec) {
        seekTo(msec);
    }

    /**
     * Wi-Fi and mobile connection changes are ignored; only losing all connectivity is reported.
     */
    @Override
    public void wifiConnected() {
    }

    @Override
    public void mobileConnected() {
    }

    @Override
    public void nothingConnected() {
        // 显示网络未链接图片
        JMVDEventCenter.getInstance().notifyVideoInfo(JMVDConfig.MSG_NETWORK_CANTACCESS);
    }

    /**
     * 获取播放器类型
     * @return
     */
    public ePlayerSDKType getSDKType(){
        return mPlayerSDKType;
    }

    /**
     * 设置横屏模式
     * @param mode
     */
    public void setVideoScalingMode(JMVDConfig.eVDConfigScaleMode mode){
        // Horizontal and vertical full modes both map to SDK scaling mode 1 and stretch maps to 2;
        // any other mode, or a null player, leaves scaling unchanged.
        switch (mPlayerSDKType){
            case ePlayerSDKTypeKingSoft:
                if(mKSPlayer != null) {
                    if(mode == JMVDConfig.eVDConfigScaleMode.E_VD_CONFIG_SCALE_MODE_FULL_HORIZON) {
                        mKSPlayer.setVideoScalingMode(1);
                    }
                    else if(mode == JMVDConfig.eVDConfigScaleMode.E_VD_CONFIG_SCALE_MODE_FULL_VERTICAL) {
                        mKSPlayer.setVideoScalingMode(1);
                    }
                    else if(mode == JMVDConfig.eVDConfigScaleMode.E_VD_CONFIG_SCALE_MODE_FULL_STRETCH) {
                        mKSPlayer.setVideoScalingMode(2);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示在view上
     * @param holder
     */
    public synchronized void setDisplay(SurfaceHolder holder){
        // 设置holder
        mHolder = holder;

        // The holder is stored even when no player exists, so a later rePlay or playWithContinue
        // still applies it.
        switch (mPlayerSDKType){
            case ePlayerSDKTypeKingSoft:
                if(mKSPlayer != null) {
                    mKSPlayer.setDisplay(holder);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 清理播放器
     */
    public void clearPlayer(){
        // After release the player is null and every player-dependent method becomes a no-op until
        // init() builds a new one.
        switch (mPlayerSDKType){
            case ePlayerSDKTypeKingSoft:
                if(mKSPlayer != null) {
                    mKSPlayer.release();
                    mKSPlayer = null;
                }
                break;
            default:
                break;
        }

        mHandler.a(this);
        // remove
        mHandler.b(MSG_SEND_POSITION);
        mHandler.b(MSG_NET_TIME_OUT);
    }

    /**
     * 初始化
     */
    private void init(ePlayerSDKType type){
        // Builds the player, wires all seven callbacks to this object and keeps the screen on
        // while playing; it also reinitialises the shared JMVDPlayerInfo and claims the event
        // center's inner listener.
        mPlayerSDKType = type;
        switch (mPlayerSDKType){
            case ePlayerSDKTypeKingSoft:
                // 创建播放器
                mKSPlayer = new KSYMediaPlayer.Builder(mContext).build();

                // 设置回调函数
                mKSPlayer.setOnBufferingUpdateListener(this);
                mKSPlayer.setOnCompletionListener(this);
                mKSPlayer.setOnPreparedListener(this);
                mKSPlayer.setOnInfoListener(this);
                mKSPlayer.setOnVideoSizeChangedListener(this);
                mKSPlayer.setOnErrorListener(this);
                mKSPlayer.setOnSeekCompleteListener(this);

                mKSPlayer.setScreenOnWhilePlaying(true);
                break;
        }

        JMVDPlayerInfo.getInstance().init();

        // 设置内部播放器监听
        JMVDEventCenter.getInstance().setOnInnerVideoManagerListener(this);
        JMVDNetworkBroadcastReceiver.addListener(this);
    }

    /**
     * 添加内部播放监听,用于更新UI和控制播放器
     */
    public void setAsInnerVideoManagerListener(){
        // Reclaims the event center's inner listener so UI commands reach this manager again.
        JMVDEventCenter.getInstance().setOnInnerVideoManagerListener(this);
    }

    /**
     * 跳转到指定位置
     * @param msec 播放的时间
     */
    public synchronized void seekTo(long msec){
        // An IllegalStateException thrown by the SDK when seeking in an unsuitable state is
        // printed and swallowed.
        switch (mPlayerSDKType){
            case ePlayerSDKTypeKingSoft:
                try {
                    if (mKSPlayer != null ) {
                        mKSPlayer.seekTo(msec);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 重新加载当前的播放资源
     * @param flashNow true 表示快速恢复,false 兼容性更好
     */
    public synchronized void reload(boolean flashNow){
        // Reloads the URL at the list's current mIndex; flashNow is passed straight through to the
        // SDK.
        switch (mPlayerSDKType){
            case ePlayerSDKTypeKingSoft:
                try {
                    if (mKSPlayer != null ) {
                        String url = JMVDInfoList.getInstance().getUrlWithLocation(JMVDInfoList.getInstance().mIndex);
                        mKSPlayer.reload(url, flashNow);
                    }

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 在index位置播放
     * @param index 序号
     * @param position 开始播放的位置
     */
    public synchronized void play(int index,long position) {

        // Stops a playing video first (broadcasting STOP), resets, records the start position for
        // onPrepared, then prepares asynchronously so this returns before onPrepared runs; an
        // IOException from setDataSource is printed and swallowed.
        switch (mPlayerSDKType){
            case ePlayerSDKTypeKingSoft:
                try {
                    if (mKSPlayer != null ) {

                        // 如果正在播放
                        if(isPlaying()) {
                            stop();
                        }

                        mKSPlayer.reset();
                        String url = JMVDInfoList.getInstance().getUrlWithLocation(index);

                        // 设置播放的起始位置
                        mPlayingPositon = position;
                        mKSPlayer.setBufferTimeMax(JMVDConfig.TIME_BUFFER_SEC);
                        mKSPlayer.setDataSource(url);
                        mKSPlayer.shouldAutoPlay(false);
                        mKSPlayer.prepareAsync();

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * index 是否可以播放
     * @param index
     * @return
     */
    private boolean isCanPlay(int index){
        // The last valid index is size - 1: with 3 items, last is 2, so index 2 passes and 3
        // fails; an empty list clamps last to 0, so index 0 still passes.
        int last = JMVDInfoList.getInstance().getListSize() - 1;

        boolean bRet = false;

        if(last < 0){
            last = 0;
        }

        if(index <= last){
            bRet = true;
        }

        return bRet;
    }

    public synchronized void playNext(){

        // 是否可以播放下一个
        if(isCanPlay(JMVDInfoList.getInstance().mIndex + 1)){
            play(JMVDInfoList.getInstance().mIndex + 1,0L);
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying(){
        // Reports false when no player exists.
        switch (mPlayerSDKType){
            case ePlayerSDKTypeKingSoft:
                if(mKSPlayer != null){
                    return mKSPlayer.isPlaying();
                }
                break;
            default:
                break;
        }

        return false;
    }



    /**
     * 初始化
     */
    public void init(){
        // Rebuilds the player with the previously chosen SDK type, for use after clearPlayer.
        init(mPlayerSDKType);
    }

    /**
     * 重新播放
     * @throws JMVDPlayerException
     */
    public synchronized void rePlay() throws JMVDPlayerException {
        if(isPlaying()) {
            stop();
        }

        // A negative mIndex is clamped to 0; the display and configured scale mode are reapplied
        // before replaying from 0.
        int index = JMVDInfoList.getInstance().mIndex < 0 ? 0 : JMVDInfoList.getInstance().mIndex;
        setDisplay(mHolder);
        setVideoScalingMode(JMVDConfig.SCALE_MODE);
        play(index,0L);
    }

    /**
     * 继续播放
     * @throws JMVDPlayerException
     */
    public synchronized void playWithContinue() throws JMVDPlayerException {
        if(isPlaying()) {
            stop();
        }

        // Same as rePlay but resumes from the current item's cached mPosition, kept up to date by
        // the position reports and buffering updates.
        int index = JMVDInfoList.getInstance().mIndex < 0 ? 0 : JMVDInfoList.getInstance().mIndex;
        long position = 0L;

        JMVDInfo info = JMVDInfoList.getInstance().getCurrInfo();
        if(info != null) {
            position = info.mPosition;
        }

        setDisplay(mHolder);
        setVideoScalingMode(JMVDConfig.SCALE_MODE);
        play(index,position);
    }

    /**
     * 取消消息队列,且重置UI
     */
    public void removeAndInitPostion() {
        // remove
        mHandler.b(MSG_SEND_POSITION);
        // Sends 0 for both position and duration so the UI shows a reset progress state.
        JMVDEventCenter.getInstance().notifyVideoPostionChanged(0L,0L);
    }

    /**
     * 停止
     */
    public synchronized void stop(){
        // Broadcasts STOP to UI and host and passes the position and timeout codes to b; unlike
        // pause, the hide-control code is left alone.
        switch (mPlayerSDKType){
            case ePlayerSDKTypeKingSoft:
                if(mKSPlayer != null){
                    mKSPlayer.stop();
                }
                break;
            default:
                break;
        }

        JMVDPlayerInfo.ePlayerStatus status = JMVDPlayerInfo.ePlayerStatus.E_PLAYER_STATUS_STOP;
        JMVDPlayerInfo.getInstance().mPlayerStatus = status;

        JMVDEventCenter.getInstance().notifyVideoStatusChange(status);

        JMVDListener.getInstance().notifyVDVideoStop();

        // remove
        mHandler.b(MSG_SEND_POSITION);
        mHandler.b(MSG_NET_TIME_OUT);
    }

    /**
     * 重置播放器
     */
    public synchronized void reset(){
        // Sets UNKNOWN status for the UI only; no host callback is made and the timeout code is
        // not passed to b.
        switch (mPlayerSDKType){
            case ePlayerSDKTypeKingSoft:
                if(mKSPlayer != null){
                    mKSPlayer.reset();
                }
                break;
            default:
                break;
        }

        JMVDPlayerInfo.ePlayerStatus status = JMVDPlayerInfo.ePlayerStatus.E_PLAYER_STATUS_UNKNOWN;
        JMVDPlayerInfo.getInstance().mPlayerStatus = status;
        JMVDEventCenter.getInstance().notifyVideoStatusChange(status);

        // remove
        mHandler.b(MSG_SEND_POSITION);
    }

    /**
     * 暂停
     */
    public synchronized void pause(){
        // Also passes the hide-control code to b so controls stay visible while paused; onResume
        // passes it to a again.
        switch (mPlayerSDKType){
            case ePlayerSDKTypeKingSoft:
                if(mKSPlayer != null){
                    mKSPlayer.pause();
                }

                break;
            default:
                break;
        }

        JMVDPlayerInfo.ePlayerStatus status = JMVDPlayerInfo.ePlayerStatus.E_PLAYER_STATUS_PAUSE;
        JMVDPlayerInfo.getInstance().mPlayerStatus = status;

        JMVDEventCenter.getInstance().notifyVideoStatusChange(status);

        JMVDListener.getInstance().notifyVDVideoPause();

        // remove
        mHandler.b(MSG_SEND_POSITION);
        mHandler.b(MSG_SEND_HIDECONTROL);
    }

    /**
     * 恢复播放
     */
    public synchronized void resume(){
        // Restarts the player and the position reports, broadcasting RESUME to UI and host.
        switch (mPlayerSDKType){
            case ePlayerSDKTypeKingSoft:
                if(mKSPlayer != null){
                    mKSPlayer.start();
                }
                break;
            default:
                break;
        }

        JMVDPlayerInfo.ePlayerStatus status = JMVDPlayerInfo.ePlayerStatus.E_PLAYER_STATUS_RESUME;
        JMVDPlayerInfo.getInstance().mPlayerStatus = status;

        JMVDEventCenter.getInstance().notifyVideoStatusChange(status);

        JMVDListener.getInstance().notifyVDVideoResume();

        mHandler.a(MSG_SEND_POSITION);
    }

    /**
     * 加载列表管理相关
     */
    public void addInfo(JMVDInfo info){
        // Item lists live in the JMVDInfoList singleton, so these edits affect every manager
        // reading it.
        JMVDInfoList.getInstance().add(info);
    }

    /**
     * 移除info
     */
    public void removeInfo(JMVDInfo info){
        JMVDInfoList.getInstance().remove(info);
    }

    /**
     * 移除数据
     * @param index
     */
    public void removeInfo(int index){
        JMVDInfoList.getInstance().remove(index);
    }

    public void removeAllInfo(){
        JMVDInfoList.getInstance().removeAll();
    }
}
