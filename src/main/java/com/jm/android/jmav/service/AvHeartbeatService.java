/*
 * Started service that sends one heartbeat request for a live room per start command, and stops
 * itself on request. Callers pass an int extra type (1 sends, 2 stops) with url, room_id and uid
 * extras. Each heartbeat goes through AvApi with a fresh HeartbeatCallback, which only logs the
 * reply. No state is kept between commands, so repeated heartbeats need repeated startService
 * calls.
 */
package com.jm.android.jmav.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.jm.android.jmav.activity.AvManager;
import com.jm.android.jmav.api.AvApi;
import com.jm.android.jumeisdk.Logger;

/**
 * 心跳Service
 *
 */
public class AvHeartbeatService extends Service {
    static final String TAG = AvHeartbeatService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        Logger.getInstance().debug(TAG, "AvHeartbeatService onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as after a sticky restart, carries no command, so the service stops
        // itself.
        if (null == intent) {
            stopSelf();
        } else {
            int type = intent.getIntExtra("type", -1);

            String url = intent.getStringExtra("url");
            String roomId = intent.getStringExtra("room_id");
            String uid = intent.getStringExtra("uid");
            // Both commands need a non-blank url plus a non-empty room_id and uid; otherwise the
            // intent is ignored and the service keeps running. The url is only validated, not
            // sent.
            if (!TextUtils.isEmpty(url) && !url.trim().equals("")
                    && (type == 1 || type == 2) && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(uid)) {
                if (type == 1) {
                    // 心跳
                    sendHeartbeat(roomId, uid);
                } else if (type == 2) {
                    // 结束心跳服务
                    stopSelf();
                }
            }
        }
        // The restart mode is the base class default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Logger.getInstance().debug(TAG, "AvHeartbeatService onDestroy");
        super.onDestroy();
    }

    /**
     * 发送心跳数据
     */
    private void sendHeartbeat(String roomId, String uid) {
        Logger.getInstance().info(TAG, "SendAvHeartBeat" + "roomId=" + roomId + "uid=" + uid);
        AvManager.getInstance().getAvRoomManager();
        AvApi.sendHeartBeat(getApplicationContext(), new HeartbeatCallback(this), roomId);
    }

}
