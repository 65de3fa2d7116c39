/*
 * Wraps a SimpleVideoPlayer and its bottom bar so the user must confirm before a video plays on
 * mobile data, and pauses or stops playback on network loss or phone-state changes. The
 * constructor sets up the player listeners and the mobile-data dialog, then registers this object
 * as a broadcast receiver. The hosting Activity is expected to forward its pause, resume, destroy
 * and back-press events to the matching methods. Media focus is held only while the player is
 * playing in full screen. The flags mPromptMobileNetwork, mNetOnceDisconnected and
 * isAutoPausedByLifeCycle carry state between the dialog, the broadcasts and the lifecycle hooks.
 */
package com.selrelor.usercenter.component.tool

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import com.jm.android.jmvdplayer.simple.AbstractSimpleBottomBar
import com.jm.android.jmvdplayer.simple.SimpleBottomBarForAttentionList
import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer
import com.jm.android.jumeisdk.NetworkUtils2
import com.jm.android.jumeisdk.NetworkUtils3
import com.jm.android.log.JmLog
import com.selrelor.ui.app.SelreLorAlertDialog
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView

/**
 * 播放视频管理类
 */

class UcVideoHelper(private var mActivity: Activity, private var mUIModule: UserCenterBaseView) : BroadcastReceiver() {

    private val mPlayer: SimpleVideoPlayer
    private val mSimpleBottomBar: AbstractSimpleBottomBar

    /**
     * Assigned by startPlay; the dialog's continue button reads both fields to restart playback,
     * so startPlay must run before that path is taken.
     */
    private lateinit var mVideoUrl: String
    private lateinit var mVideoContainer: ViewGroup

    /**
     * Set when connectivity drops while the player is showing; cleared when a non-mobile
     * reconnection restarts the paused video.
     */
    private var mNetOnceDisconnected: Boolean = false
    /**
     * Cleared by either dialog button so the user is not asked again, and set back to true when a
     * broadcast reports a non-mobile network, so a later switch to mobile data prompts again.
     */
    private var mPromptMobileNetwork = true
    /**
     * Records whether onActivityPause itself paused the player, so that onActivityResume does not
     * restart a video the user paused.
     */
    private var isAutoPausedByLifeCycle = true

    private val mAlertMobileNetworkDialog: Dialog

    init {
        mPlayer = SimpleVideoPlayer(mActivity)
        mSimpleBottomBar = SimpleBottomBarForAttentionList(mActivity)

        //适配全屏模式
        mPlayer.addOnScreenModeChangedListener(object : SimpleVideoPlayer.OnScreenModeChangedListener {
            // Leaving full screen releases media focus, and on mobile data playback is also paused
            // if the player had been in full screen.
            override fun onNormalScreen() {
                mPlayer.abandonMediaFocus()
                //3G 网络播放时清退出全屏模式则暂停播放
                if (NetworkUtils3.isMobileActive(mActivity) && mPlayer.hasEnteredFullScreen()) {
                    mPlayer.pause()
                }
            }

            // In either full-screen mode, focus is requested only for a video that is playing and
            // not paused.
            override fun onPortraitFullScreen() {
                mPlayer.setPlayerMute(0)
                if (mPlayer.isPlaying) {
                    if (!mPlayer.isPaused) {
                        mPlayer.requestMediaFocus()
                    }
                }
            }

            override fun onLandscapeFullScreen() {
                mPlayer.setPlayerMute(0)
                if (mPlayer.isPlaying) {
                    if (!mPlayer.isPaused) {
                        mPlayer.requestMediaFocus()
                    }
                }
            }
        })
        // Keeps focus consistent with the screen mode: starting or resuming requests focus only in
        // full screen, and pausing, stopping or completing always releases it.
        mPlayer.addOnPlayerStateChangedListener(object : SimpleVideoPlayer.OnPlayerStateChangedListener {
            override fun onStarted() {
                if (mPlayer.isFullScreen) {
                    mPlayer.requestMediaFocus()
                } else {
                    mPlayer.abandonMediaFocus()
                }
            }

            override fun onPaused() {
                mPlayer.abandonMediaFocus()
            }

            override fun onResumed() {
                if (mPlayer.isFullScreen) {
                    mPlayer.requestMediaFocus()
                } else {
                    mPlayer.abandonMediaFocus()
                }
            }

            override fun onStopped() {
                mPlayer.abandonMediaFocus()
            }

            override fun onCompleted() {
                mPlayer.abandonMediaFocus()
            }
        })

        mPlayer.addOnErrorListener(object : SimpleVideoPlayer.OnErrorListener {
            override fun onError(errorCode: Int) {
                // Only code -10008 is handled, with a message and stopPlay; all other codes are
                // ignored here.
                when (errorCode) {
                    -10008 -> {
                        mUIModule.showMessage(R.string.uc_video_err_target_not_found)
                        stopPlay()
                    }
                }
            }
        })


        mSimpleBottomBar.init(mPlayer)
        mSimpleBottomBar.setShouldAutoDismiss(true)
        mPlayer.setBottomBar(mSimpleBottomBar as View)

        // In normal mode a tap enters full screen; in full screen it toggles the bottom bar's
        // animation instead.
        mPlayer.setTouchViewOnClickListener(View.OnClickListener {
            if (mPlayer.isFullScreen) {
                mSimpleBottomBar.doInOrOutAnim()
            } else {
                mPlayer.setFullScreen(true)
            }
        })

        // The continue button resumes a player that was already playing (one paused by onReceive)
        // and otherwise calls startPlay again, which now plays because the prompt flag is false.
        // The cancel button stops playback, resets the containers and forces portrait orientation.
        mAlertMobileNetworkDialog = SelreLorAlertDialog.Builder(mActivity)
                .setMessage(R.string.uc_video_tip_mobile_network)
                .setPositiveButton(R.string.uc_video_tip_mobile_network_continue, { dialog, _ ->
                    mPromptMobileNetwork = false
                    dialog.dismiss()
                    if (mPlayer.isPlaying) {
                        mPlayer.resume()
                    } else {
                        startPlay(mVideoUrl, mVideoContainer)
                    }
                })
                .setNegativeButton(R.string.uc_common_action_cancel, { dialog, _ ->
                    mPromptMobileNetwork = false
                    dialog.dismiss()
                    mPlayer.stop()
                    mPlayer.resetContainers()
                    if (mActivity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                })
                .create()

        // Registering here means every instance must later call onActivityDestroy to unregister.
        onActivityCreate()
    }

    /**
     * fullVideoContainer is not stored, so a restart from the dialog passes null for it; playback
     * always starts at position 0.
     */
    fun startPlay(videoUrl: String, videoContainer: ViewGroup, fullVideoContainer: ViewGroup? = null) {
        JmLog.flush()
        mVideoUrl = videoUrl
        mVideoContainer = videoContainer
        // On mobile data with the prompt pending, the dialog is shown and playback waits for the
        // user's choice.
        if (NetworkUtils3.isMobileActive(mActivity) && mPromptMobileNetwork && !mAlertMobileNetworkDialog.isShowing) {
            //弹出警告框
            mAlertMobileNetworkDialog.show()
        } else {
            mPlayer.init(videoUrl, videoContainer, fullVideoContainer, 0)
            mPlayer.start()
        }
    }

    fun stopPlay() {
        JmLog.flush()
        //是否 显示window 是否播放
        if (mPlayer.isShowing && mPlayer.isPlaying) {
            mPlayer.stop()
            mPlayer.resetContainers()
        }
    }

    /**
     * 判断网络是否断开，接到改变通知
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts are ignored while the player is hidden or when the intent is null.
        if (mPlayer.isShowing && intent != null) {
            when (intent.action) {
                TelephonyManager.ACTION_PHONE_STATE_CHANGED -> {
                    stopPlay()
                }
                ConnectivityManager.CONNECTIVITY_ACTION -> {
                    // Example: playing on Wi-Fi, the connection drops, so the flag is set and the
                    // player pauses; when Wi-Fi returns, the else branch restarts playback from
                    // getPausedProgress().
                    if (!NetworkUtils2.isNetworkAvailable(context)) {
                        mNetOnceDisconnected = true
                        mUIModule.showMessage("网络断开")
                        mPlayer.pause()
                    } else {
                        // A switch to mobile data pauses playback and shows the dialog; because
                        // the player still counts as playing, the continue button then resumes it.
                        if (NetworkUtils3.isMobileActive(mActivity) && mPromptMobileNetwork) {//判断是否为3G网络
                            if (!mAlertMobileNetworkDialog.isShowing) {
                                mAlertMobileNetworkDialog.show()
                                mPlayer.pause()
                            }
                        } else {
                            mPromptMobileNetwork = true
                            if (mAlertMobileNetworkDialog.isShowing) {
                                mAlertMobileNetworkDialog.dismiss()
                            }
                            //若网络重新连接则播放视频
                            if (mNetOnceDisconnected && mPlayer.isPaused) {
                                mNetOnceDisconnected = false
                                mPlayer.start(mPlayer.getPausedProgress())
                            }
                        }
                    }
                }
            }

        }
    }

    fun onActivityCreate() {
        val filter = IntentFilter()
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        mActivity.registerReceiver(this, filter)
    }

    fun onActivityPause() {
        //暂停播放
        isAutoPausedByLifeCycle = false
        if (mPlayer.isShowing && mPlayer.isPlaying && !mPlayer.isPaused) {
            mPlayer.pause()
            isAutoPausedByLifeCycle = true
        }
    }

    fun onActivityResume() {
        // Resumes only a player that onActivityPause paused.
        if (mPlayer.isShowing && mPlayer.isPaused && isAutoPausedByLifeCycle) {
            isAutoPausedByLifeCycle = false
            mPlayer.resume()
        }
    }

    /**
     * Releases the player and unregisters the receiver registered by the constructor; Android
     * throws if the receiver is unregistered twice, so call this once.
     */
    fun onActivityDestroy() {
        mPlayer.release()
        mActivity.unregisterReceiver(this)
    }

    /**
     * Returns true when the back press was consumed by leaving full screen.
     */
    fun onBackPressed(): Boolean {
        if (mPlayer.isFullScreen) {
            mPlayer.setNormalScreen()
            return true
        }
        return false
    }
}
