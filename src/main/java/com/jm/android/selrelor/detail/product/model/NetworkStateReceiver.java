/*
 * Reacts to connectivity and phone-state broadcasts for the product video. It pauses on
 * disconnect, prompts on mobile data, resumes on Wi-Fi and stops on a phone-state change. The
 * state is kept in the shared model's flags mNetOnceDisconnected and mRemindNetChange.
 */
package com.jm.android.selrelor.detail.product.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.jm.android.jumeisdk.NetworkUtils;

class NetworkStateReceiver extends BroadcastReceiver {
    final ProductDetailVideoModel videoModel;

    NetworkStateReceiver(ProductDetailVideoModel videoModel) {
        this.videoModel = videoModel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts are ignored unless the player is showing and an activity is attached.
        if (!videoModel.mPlayer.isShowing() || videoModel.getActivity() == null) {
            return;
        }
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (!NetworkUtils.isConnected(context)) { // 判断是否有网络连接
                // Recorded so that a later Wi-Fi connection resumes from the paused position.
                videoModel.mNetOnceDisconnected = true;
                Toast.makeText(context, "网络已经断开", Toast.LENGTH_SHORT).show();
                videoModel.mPlayer.pause();
            } else if (videoModel.isMobileNetWork() && videoModel.mRemindNetChange) {
                // This branch runs only while reminders are on; on mobile data with reminders off,
                // the Wi-Fi check below is tried next. The dialog is shown and playback paused
                // only if the dialog exists and is not already showing.
                if (null != videoModel.dialog && !videoModel.dialog.isShowing()) {
                    videoModel.dialog.show();
                    videoModel.mPlayer.pause();
                }
            } else if (NetworkUtils.isWifiConnected(context)) {
                // Wi-Fi turns the mobile-data prompt back on for later switches.
                videoModel.mRemindNetChange = true;
                if (null != videoModel.dialog && videoModel.dialog.isShowing()) {
                    videoModel.dialog.dismiss();
                }
                if (videoModel.mNetOnceDisconnected) {
                    videoModel.mNetOnceDisconnected = false;
                    // Restarts only after a recorded disconnect, from the progress saved at pause.
                    videoModel.mPlayer.start(videoModel.mPlayer.getPausedProgress());
                }
            }
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            videoModel.stopPlay();
        }
    }
}
