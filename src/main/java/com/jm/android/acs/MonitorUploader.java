/*
 * Singleton that sends monitoring payloads through ConfigServerApi as URL-encoded form posts and
 * reports each result as a local broadcast with the action OWLUPLOAD_ACTION_CODE. upload checks
 * and encodes the data, reports code 6001 for an encoding failure or 6003 when not connected, and
 * otherwise forwards a POST. reportSuccess (status 6000) and reportFailure both also remove the id
 * from a pending table keyed by short step numbers. init must be called with a context first,
 * because both report methods do nothing while the context is null.
 */
package com.jm.android.acs;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.network.type.core.provider.NetworkTypeProvider;
import com.jm.android.acs.error.AcsException;
import com.jm.android.acs.util.AcsLogger;

public class MonitorUploader {

    private Context context = null;
    /**
     * The holder class creates the single instance lazily and thread-safely, on the first call to
     * getInstance.
     */
    private static class SingletonHolder {
        static MonitorUploader instance = new MonitorUploader();
    }


    /**
     * Maps a step key to a request id; putting an existing step replaces its id, and every access
     * locks on MonitorUploader.class.
     */
    private SparseArray<String> pendingIds=new SparseArray<>();

    public void putPending(short step,String id){
        synchronized (MonitorUploader.class){
            pendingIds.put(step,id);
        }
    }

    public String getPending(short key){
        synchronized (MonitorUploader.class){
            String id=pendingIds.get(key);
            return id;
        }
    }

    public void removePending(String id){
        synchronized (MonitorUploader.class){
            if(pendingIds!=null) {
                int remove = -1;
                // The scan keeps only the last key whose id matches, so an id stored under several
                // steps needs one call per entry.
                for (int index = 0; index < pendingIds.size(); index++) {
                    int key = pendingIds.keyAt(index);
                    String pendingId = pendingIds.get(key);
                    if (pendingId.equals(id)) {
                        remove = key;
                    }
                }
                if (remove != -1) {
                    pendingIds.remove(remove);
                }
            }
        }
    }

    public static MonitorUploader getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void reportSuccess(String id) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("OWLUPLOAD_ACTION_CODE");
            intent.putExtra("status", 6000);
            intent.putExtra("id", id);
            intent.putExtra("msg", "");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            // The pending entry is cleared only after the broadcast, and only when a context is
            // set.
            removePending(id);
        }
    }

    public void reportFailure(String id, int code, String desc) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("OWLUPLOAD_ACTION_CODE");
            intent.putExtra("status", code);
            intent.putExtra("id", id);
            intent.putExtra("msg", desc);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            removePending(id);
        }
    }

    public void upload(String id, String data) {
        // Empty data throws only when the network type provider returns 0; otherwise it is logged
        // and not sent.
        if (TextUtils.isEmpty(data)) {
            if(NetworkTypeProvider.getInstance().getNetworkType() == 0) {
                throw new AcsException("data is empty!!!");
            }else {
                AcsLogger.getInstance().log("data is empty");
                return;
            }
        }

        String post = "";
        try {
            // For example, data "a b" becomes "d=a+b&t=oam", because URLEncoder encodes a space as
            // a plus sign.
            post = "d=" + URLEncoder.encode(data, "utf-8") + "&t=oam";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // post stays empty only when the encoding call threw, and that case leads to failure code
        // 6001.
        if (TextUtils.isEmpty(post)) {
            reportFailure(id, 6001, "编码错误");
            return;
        }

        // Availability here means the transport connection reported by ConfigServerApi, not the
        // device's network.
        if (!isNetworkAvailable()) {
            reportFailure(id, 6003, "当前无连接");
            return;
        }

        AcsLogger.getInstance().log("forward:upload data : " + post);
        ConfigServerApi.getInstance().request(id, post, "POST", "http://mtr.example/mon");
    }

    public boolean isNetworkAvailable() {
        return ConfigServerApi.getInstance().isConnected();
    }
}
